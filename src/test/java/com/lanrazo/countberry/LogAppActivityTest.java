/*
 * Tests the app-log feature through LogAppActivity and directly through AppUtils and LogUtils. A
 * flag in shared preferences, set by the screen's switch, decides whether printMessageLog appends
 * a timestamped line to the file of the current day. The list shows today's file before an older
 * one. Selecting a file shows its text and reveals the delete button, and a confirmed delete
 * removes the file, clears the text and hides the button again. The second test covers the
 * preference flag, a file that is not a log, and log files that do not exist.
 */
package com.lanrazo.countberry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lanrazo.countberry.Utils.AppUtils;
import com.lanrazo.countberry.Utils.LogUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The app log screen: its switch turns the app's log file on, and it lists, shows and deletes the
 * daily files.
 */
@RunWith(RobolectricTestRunner.class)
public class LogAppActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built with the same date pattern and default locale that the expected file name uses, so it
     * names the file written during this test.
     */
    private final String today = "log_" + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()) + ".txt";

    @Test
    public void switchOnThenListReadAndDeleteTheLogFiles() throws Exception {
        // An older dated file that must stay in place and be listed after today's.
        Files.write(new File(app.getFilesDir(), "log_2020-01-31.txt").toPath(), "[2020-01-31 08:00:00] antiguo\n".getBytes(StandardCharsets.UTF_8));
        LogAppActivity first = Robolectric.setupActivity(LogAppActivity.class);
        Switch active = first.findViewById(R.id.isActiveLog);
        assertFalse(active.isChecked());
        // The click stores the switch state, so the second activity below must open with it
        // checked.
        active.performClick();
        // Written after the switch is on, so this creates today's file.
        AppUtils.printMessageLog("Serial listener inicializado", app);

        // A fresh activity proves that the switch state and the file list are read again on start.
        LogAppActivity activity = Robolectric.setupActivity(LogAppActivity.class);
        assertTrue(((Switch) activity.findViewById(R.id.isActiveLog)).isChecked());
        ListView list = activity.findViewById(R.id.logListView);
        // Newest first: today's file is at position 0, and the 2020 file is at position 1.
        assertEquals(List.of(today, "log_2020-01-31.txt"), List.of(list.getItemAtPosition(0), list.getItemAtPosition(1)));
        View delete = activity.findViewById(R.id.btnDelete);
        assertEquals(View.INVISIBLE, delete.getVisibility());

        shadowOf(list).performItemClick(0);
        TextView content = activity.findViewById(R.id.logTextView);
        // The pattern accepts a bracketed timestamp made of digits, dashes, spaces and colons; the
        // actual text is passed as the failure message.
        assertTrue(content.getText().toString(), content.getText().toString().matches("\\[[-0-9 :]+] Serial listener inicializado\n"));
        assertEquals(View.VISIBLE, delete.getVisibility());

        delete.performClick();
        // Shows the confirmation dialog before its positive button is pressed.
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the deletion and the toast that the dialog's confirmation queued.
        idle();
        assertEquals("Archivo eliminado", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getCount());
        // Only the selected file is gone; the older file is still on disk.
        assertEquals(List.of("log_2020-01-31.txt"), LogUtils.getLogFiles(app));
        assertEquals("", content.getText().toString());
        assertEquals(View.INVISIBLE, delete.getVisibility());
    }

    @Test
    public void logFileOnlyWhenSwitchedOnAndMissingFilesHandled() throws Exception {
        // A file without the log name pattern, which getLogFiles must leave out.
        Files.write(new File(app.getFilesDir(), "notas.txt").toPath(), new byte[0]);
        // The flag is still unset here, so this message is dropped and no file appears.
        AppUtils.printMessageLog("apagado", app);
        assertTrue(LogUtils.getLogFiles(app).isEmpty());

        // Sets the same flag the switch stores, with commit so that it is written before the next
        // call.
        app.getSharedPreferences(LogUtils.NAME_PREFERENCE, 0).edit().putBoolean(LogUtils.KEY_IS_ACTIVE_LOG, true).commit();
        AppUtils.printMessageLog("uno", app);
        AppUtils.printMessageLog("dos", app);
        assertEquals(List.of(today), LogUtils.getLogFiles(app));
        // Both messages are appended to one file, in call order, each on its own line.
        assertTrue(LogUtils.readLog(app, today).matches("\\[[-0-9 :]+] uno\n\\[[-0-9 :]+] dos\n"));

        // Reading a file that does not exist returns this message instead of throwing.
        assertEquals("No hay logs disponibles", LogUtils.readLog(app, "log_2020-01-31.txt"));
        // Deleting a missing file reports false, and deleting an existing one reports true.
        assertFalse(LogUtils.deleteLog(app, "log_2020-01-31.txt"));
        assertTrue(LogUtils.deleteLog(app, today));
        assertTrue(LogUtils.getLogFiles(app).isEmpty());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
