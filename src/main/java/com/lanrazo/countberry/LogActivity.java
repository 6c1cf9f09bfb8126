package com.lanrazo.countberry;

import android.os.Bundle;
import android.serialport.SerialPort;
import android.view.MenuItem;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.lanrazo.countberry.Entity.AppProperties;

import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

/**
 * Shows raw serial port input live. The port is opened on a worker thread in onResume and closed
 * in onPause, or by the worker when it ends.
 */
public class LogActivity extends AppCompatActivity {
    /**
     * Maximum length of the buffered text before the next marker is added.
     */
    public static int SIZE_TEXT = 2048;
    private TextView logTextView;
    private ScrollView scrollView;


    private SerialPort _serialPort;
    private volatile Thread thread;
    private String data = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log);
        Objects.requireNonNull(getSupportActionBar()).setTitle("Log port");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        logTextView = findViewById(R.id.logTextView);
        scrollView = findViewById(R.id.scrollView);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void runPort() {
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final SerialPort serialPort;
                try {
                    AppProperties properties = AppProperties.getProperties(LogActivity.this);
                    String serialPortPath = properties.getSerialPort();
                    int baudrate = properties.getSerialBaud();

                    // If the port cannot be opened, the error is printed and the worker thread
                    // ends.
                    serialPort = SerialPort.newBuilder(serialPortPath, baudrate).build();
                    _serialPort = serialPort;
                } catch (IOException | SecurityException e) {
                    e.printStackTrace();
                    return;
                }

                final InputStream inputStream = serialPort.getInputStream();

                // Keep reading until this thread is replaced or cleared on pause
                while (thread == Thread.currentThread()) {
                    try {
                        byte[] buffer = new byte[32];
                        int size; //read is waiting the data, so read always has size 1 or more
                        size = inputStream.read(buffer);
                        if (size > 0 && concatSerialInput(buffer, size)) {
                            runOnUiThread(() -> {
                                // The worker adds to the same buffer, so both hold this lock.
                                synchronized (LogActivity.this) {
                                    int length = data.length();
                                    // The buffer is trimmed to its last SIZE_TEXT characters. For
                                    // example, a length of 2100 drops the first 52 characters. A
                                    // "*****" line is then added after each read.
                                    if (length > SIZE_TEXT) {
                                        data = data.substring((length - SIZE_TEXT), length);
                                    }
                                    data += "*****\n";
                                    // The view shows the whole buffer, so it is replaced, not
                                    // appended to, on every read.
                                    addLog(data);
                                }
                            });
                        }
                    } catch (Exception e) {
                        // Read errors are printed and the loop goes on for as long as this thread
                        // is still the current one.
                        e.printStackTrace();
                    }
                }

                // Also closes a port that was still opening when onPause ran.
                serialPort.tryClose();
            }
        });
        thread.start();
    }

    private void addLog(String text) {
        runOnUiThread(() -> {
            logTextView.setText(text);
            scrollView.post(() -> {
                scrollView.fullScroll(View.FOCUS_DOWN);  // Scroll to the bottom
            });
        });
    }

    /**
     * Adds each byte to data as one char. Buffers longer than one byte are handled one byte at a
     * time. Returns false only when size is 0 or less.
     */
    private synchronized boolean concatSerialInput(byte[] buffer, int size) {
        if (size > 0) {
            if (size > 1) {
                for (int i = 0; i < size; i++) {
                    concatSerialInput(new byte[]{buffer[i]}, 1);
                }
                return true;
            } else {
                // Masking keeps bytes unsigned, e.g. -1 becomes 255.
                int asciiKey = buffer[0] & 0xFF;
                data = data + (char) asciiKey;
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        runPort();
    }

    @Override
    protected void onPause() {
        super.onPause();
        cancel();
        // Closing the port and clearing thread make the loop condition fail, so the worker exits.
        // onResume starts a fresh one.
        thread = null;
    }

    public void cancel() {

        if (_serialPort != null)
            _serialPort.tryClose();

    }


}
