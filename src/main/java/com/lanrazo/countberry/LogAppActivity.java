/*
 * Lists the app's log files, shows the content of the one tapped, deletes it after confirmation,
 * and stores the on/off switch for logging in shared preferences. The selected file name links the
 * list click to the delete action, and logFiles is the same list the adapter displays, so changes
 * to it appear after notifyDataSetChanged.
 */
package com.lanrazo.countberry;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.lanrazo.countberry.Utils.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

public class LogAppActivity extends AppCompatActivity {
    ArrayAdapter<String> adapter;
    ExtendedFloatingActionButton deleteButton;
    Switch isActiveLog;
    TextView logTextView;
    /**
     * Name of the last tapped file; deleteFile acts on it.
     */
    private String selectedFile = "";
    ArrayList<String> logFiles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_app);
        Objects.requireNonNull(getSupportActionBar()).setTitle("Logs");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ListView logListView = findViewById(R.id.logListView);
        logTextView = findViewById(R.id.logTextView);
        deleteButton = findViewById(R.id.btnDelete);
        isActiveLog = findViewById(R.id.isActiveLog);

        logFiles = LogUtils.getLogFiles(this);
        // Descending string order, so names that sort later are listed first; sorting happens
        // before the adapter is built on this same list.
        Collections.sort(logFiles, Collections.reverseOrder());

            // Set up adapter for ListView
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, logFiles);
        logListView.setAdapter(adapter);

        // Set item click listener
        logListView.setOnItemClickListener((parent, view, position, id) -> {
            // Show selected file content in TextView
            selectedFile = logFiles.get(position);
            // The position indexes logFiles directly, which matches the rows because the adapter
            // shows this list.
            String logContent = LogUtils.readLog(this, selectedFile);
            deleteButton.setVisibility(View.VISIBLE);
            logTextView.setText(logContent);
        });

        // Cargar el estado desde SharedPreferences
        SharedPreferences sharedPreferences = getSharedPreferences("active_log", MODE_PRIVATE);
        // The switch state lives in the "active_log" preferences under "is_active_log_key" and is
        // false when never set; the listener is attached after setChecked, so loading the stored
        // value does not write it back.
        boolean isActive = sharedPreferences.getBoolean("is_active_log_key", false);
        isActiveLog.setChecked(isActive);

        // Guardar el estado cuando cambie
        isActiveLog.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("is_active_log_key", isChecked);
                editor.apply(); // Guardar en SharedPreferences de manera asíncrona
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Nothing is deleted unless Ok is pressed, and the dialog cannot be dismissed without choosing
     * a button.
     */
    public void onClickDelete(View view) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Alerta");

        alert.setMessage("¿Desea eliminar el archivo?")
                .setPositiveButton("Ok", (dialog, which) -> deleteFile())
                .setNegativeButton("Cancelar", (dialog, which) -> {
                })
                .setCancelable(false)
                .show();
    }

    private void deleteFile() {
        boolean isDeleted = LogUtils.deleteLog(this, selectedFile);
        if (isDeleted) {
            // Eliminar el elemento seleccionado de la lista
            logFiles.remove(selectedFile);
            // Actualizar la vista
            adapter.notifyDataSetChanged();
            // Ocultar el botón y limpiar el contenido del TextView
            deleteButton.setVisibility(View.INVISIBLE);
            logTextView.setText("");
            Toast.makeText(this, "Archivo eliminado", Toast.LENGTH_SHORT).show();
        } else
            Toast.makeText(this, "Error al eliminar el archivo", Toast.LENGTH_SHORT).show();
    }
}
