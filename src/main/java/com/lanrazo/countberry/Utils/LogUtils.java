/*
 * Keeps one text log per day in the app's internal files directory, written only while the boolean
 * under KEY_IS_ACTIVE_LOG in the NAME_PREFERENCE preferences is true. appendLog checks that flag,
 * makes sure today's file exists through createLogFile, then appends a timestamped line. readLog
 * and deleteLog take bare file names resolved against the same directory, such as the names
 * returned by getLogFiles.
 */
package com.lanrazo.countberry.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Scanner;

public class LogUtils {

    public static final String NAME_PREFERENCE = "active_log";
    public static final String KEY_IS_ACTIVE_LOG = "is_active_log_key";

    private static final String DATE_FORMAT = "yyyy-MM-dd";

    //Metodo que obtiene el nombre del archivo de log del dia
    private static String getLogFileName(){

        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
        String currentDate = sdf.format(new Date());

        return "log_" + currentDate + ".txt";
    }

    //Metodo que crea el archivo de log del dispositivo
    public static void createLogFile(Context context){

        try {

            File logFile = new File(context.getFilesDir(), getLogFileName());

            // The exists check comes first, so the creation message is printed only when the file
            // is really new, at most once per day's file.
            if (!logFile.exists() && logFile.createNewFile()) {

                System.out.println("Archivo de log creado: " + logFile.getAbsolutePath());
            }
        }
        catch (IOException e) {

            e.printStackTrace();
        }
    }

    //Metodo que inserta informacion en el archivo de log del dia del dispositivo
    public static void appendLog(Context context, String message) {

        SharedPreferences sharedPreferences = context.getSharedPreferences(NAME_PREFERENCE,
                Context.MODE_PRIVATE);

        // The flag defaults to false, so nothing is written until the preference has been set to
        // true.
        boolean isActiveLog = sharedPreferences.getBoolean(KEY_IS_ACTIVE_LOG, false);

        if(isActiveLog) {

            FileOutputStream fos = null;

            try {

                createLogFile(context);

                File logFile = new File(context.getFilesDir(), getLogFileName());
                // Opening in append mode keeps earlier entries of the same day.
                fos = new FileOutputStream(logFile, true);

                String logEntry = "[" + getCurrentTimestamp() + "] " + message + "\n";
                // Bytes use the platform default charset, which is UTF-8 on Android.
                fos.write(logEntry.getBytes());
            }
            catch (IOException e) {

                e.printStackTrace();
            }
            finally {

                // fos stays null when the stream could not be opened, so there is nothing to
                // close.
                if (fos != null) {

                    try {

                        fos.close();
                    }
                    catch (IOException e) {

                        e.printStackTrace();
                    }
                }
            }

        }
    }

    //Metodo que elimina un archivo de log
    public static boolean deleteLog(Context context, String fileName) {

        File logFile = new File(context.getFilesDir(), fileName);
        // Returns false both when the file is absent and when deletion fails.
        return logFile.exists() && logFile.delete();
    }

    //Metodo que obtiene la fecha actual
    private static String getCurrentTimestamp() {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return sdf.format(new Date());
    }

    //Metodo que lee un archivo de log
    public static String readLog(Context context, String fileName) {

        File logFile = new File(context.getFilesDir(), fileName);

        if (!logFile.exists()) {

            // A missing file yields this fixed message rather than an empty string.
            return "No hay logs disponibles";
        }

        StringBuilder content = new StringBuilder();

        try (Scanner scanner = new Scanner(logFile)) {

            while (scanner.hasNextLine()) {

                // Every line is re-terminated with "\n", so the result ends with a newline even
                // when the file did not.
                content.append(scanner.nextLine()).append("\n");
            }
        }
        catch (IOException e) {

            // On a read failure the lines read so far are still returned.
            e.printStackTrace();
        }

        return content.toString();
    }

    //Metodo que obtiene una lista con todos los archivos del log
    public static ArrayList<String> getLogFiles(Context context) {

        File logDir = context.getFilesDir();

        // The filter matches the names built by getLogFileName; list returns null on an I/O error,
        // and the order is unspecified.
        String[] files = logDir.list((dir, name) -> name.startsWith("log_") && name.endsWith(".txt"));

        if (files != null) {

            return new ArrayList<>(Arrays.asList(files));
        }

        return new ArrayList<>();
    }
}
