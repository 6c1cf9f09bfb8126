/*
 * Checks the serial-port log screen against a real byte stream. The first test creates a named
 * pipe with mkfifo, saves its path as the serial-port setting, and starts LogActivity. It then
 * writes scale lines into the pipe and waits for each one to appear followed by the marker line.
 * The second test points the setting at a path that does not exist, and checks that no thread
 * crashes and the log stays empty. Both tests run the activity through pause, stop and destroy in
 * a finally block.
 */
package com.lanrazo.countberry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.lanrazo.countberry.Entity.Property;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The serial-port log shows the raw bytes that arrive on the configured port, one marker line
 * after each read.
 */
@RunWith(RobolectricTestRunner.class)
public class LogActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void showsWhatArrivesOnTheSerialPort() throws Exception {
        File scale = new File(folder.getRoot(), "scale.fifo");
        // A FIFO delivers bytes only as they are written, which is how a device port behaves; the
        // test needs the mkfifo command on the host.
        new ProcessBuilder("mkfifo", scale.getPath()).start().waitFor();
        DeviceHost.saveSettings(RuntimeEnvironment.getApplication(), Property.SERIAL_PORT_ID, scale.getPath());

        ActivityController<LogActivity> controller = Robolectric.buildActivity(LogActivity.class).setup();
        // Opening the FIFO in "rw" mode holds both of its ends, so this open does not block
        // waiting for the activity to start reading.
        try (RandomAccessFile port = new RandomAccessFile(scale, "rw")) {
            TextView log = controller.get().findViewById(R.id.logTextView);
            port.write("E012500\r\n".getBytes(StandardCharsets.US_ASCII));
            // The reader posts to the main looper, so the wait runs that looper until this line
            // and its marker appear, for at most 5000 ms.
            assertTrue(DeviceHost.runMainLooper(5000, () -> log.getText().toString().contains("E012500\r\n*****\n")));
            port.write("I000150\r\n".getBytes(StandardCharsets.US_ASCII));
            assertTrue(DeviceHost.runMainLooper(5000, () -> log.getText().toString().contains("I000150\r\n*****\n")));
            // Each line the scale sent, once.
            assertEquals("E012500\r\nI000150\r\n", log.getText().toString().replace("*****\n", ""));
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void missingPortLeavesTheAppRunning() throws Exception {
        // The "dev" directory is never created under the temporary folder, so opening this port
        // has to fail.
        DeviceHost.saveSettings(RuntimeEnvironment.getApplication(), Property.SERIAL_PORT_ID,
                new File(folder.getRoot(), "dev/ttyS9").getPath());
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Collects uncaught exceptions from every thread, including the reader's; the handler that
        // was there before is restored in finally.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> crashes.add(error));
        ActivityController<LogActivity> controller = Robolectric.buildActivity(LogActivity.class).setup();
        try {
            // The result is ignored on purpose: the wait ends early on a crash or runs its full
            // second, and the assertions below decide.
            DeviceHost.runMainLooper(1000, () -> !crashes.isEmpty());
            assertEquals(List.of(), crashes);
            assertEquals("", ((TextView) controller.get().findViewById(R.id.logTextView)).getText().toString());
        } finally {
            controller.pause().stop().destroy();
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
    }
}
