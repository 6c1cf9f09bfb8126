/*
 * Robolectric tests that drive SettingsActivity only through its views: type sets an EditText's
 * text, click performs a click and drains the main looper, and save finds the button labelled
 * GUARDAR by its text and clicks it. The assertions then read what was stored back through
 * AppProperties and the shared preferences, so every test works on the one application's storage.
 * The kiosk test sets the static HttpConnection.HOST_URL before starting the activity, and
 * noServer puts it back to empty after each test.
 */
package com.lanrazo.countberry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;

import com.lanrazo.countberry.DataAccess.HttpConnection;
import com.lanrazo.countberry.Entity.AppProperties;

import java.util.function.Predicate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The settings screen: the form is saved as properties in SQLite, checked before saving; the time
 * zone and the kiosk password go to the shared preferences that HomeActivity and
 * CustomAccessibilityService read.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * The application context, used both to read AppProperties and to open the shared preferences
     * the activity writes.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void noServer() {
        // HOST_URL is static, so this reset keeps the value the kiosk test sets from reaching the
        // tests that run after it.
        HttpConnection.HOST_URL = "";
    }

    @Test
    public void editedFieldsAreSavedAndShownAgain() {
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        // The spaces around the URL are expected to be trimmed when saved.
        type(activity, R.id.apiUrl, " http://127.0.0.2:5000/ ");
        type(activity, R.id.serialPort, "/dev/ttyUSB0");
        // The space inside the number is expected to be dropped, so the baud is stored and shown
        // again as 19200.
        type(activity, R.id.serialBaud, "19 200");
        type(activity, R.id.etZone, "America/Bogota");
        click(activity, R.id.optFast);
        click(activity, R.id.screenThree);
        click(activity, R.id.autoTare);
        click(activity, R.id.saveOnWrongWeight);
        click(activity, R.id.packingEdition);
        // Read after the packingEdition click, so the assertion compares against whatever state
        // that click left rather than a fixed value.
        boolean overWeightAlert = ((CheckBox) activity.findViewById(R.id.alertSaveOver)).isChecked();
        save(activity);

        assertEquals("Guardado exitosamente", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        AppProperties properties = AppProperties.getProperties(app);
        assertEquals("http://127.0.0.2:5000/", properties.getApiUrl());
        assertEquals("/dev/ttyUSB0", properties.getSerialPort());
        assertEquals(19200, properties.getSerialBaud());
        // Choosing optFast is expected to store the saving source as "F".
        assertEquals("F", properties.getSavingSource());
        assertTrue(properties.isInterfaceThree());
        assertFalse(properties.isTrafficLightStyleIndicator());
        assertTrue(properties.isAutoTare());
        // Ticked by default ("1"), unticked here.
        assertEquals("0", properties.getSaveWrongWeight());
        // Packing edition and the over-weight alert are two settings.
        assertTrue(properties.isPackagingEdition());
        assertEquals(overWeightAlert, properties.isShowOverWeightConfirmation());
        assertFalse(properties.isBlockingTable());
        // Where HomeActivity.setTimeAndTimezone reads the zone.
        assertEquals("America/Bogota", app.getSharedPreferences("active_log", Context.MODE_PRIVATE).getString("ZONE", null));

        // A new activity instance has to load the form from storage, which shows that the saved
        // values come back and not just the typed ones.
        SettingsActivity again = Robolectric.setupActivity(SettingsActivity.class);
        assertEquals("http://127.0.0.2:5000/", text(again, R.id.apiUrl));
        assertEquals("19200", text(again, R.id.serialBaud));
        assertEquals("America/Bogota", text(again, R.id.etZone));
        assertTrue(((RadioButton) again.findViewById(R.id.optFast)).isChecked());
        assertTrue(((RadioButton) again.findViewById(R.id.screenThree)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.autoTare)).isChecked());
        assertFalse(((CheckBox) again.findViewById(R.id.saveOnWrongWeight)).isChecked());
    }

    @Test
    public void badInputIsMarkedFieldByFieldAndNothingIsSaved() {
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        // The URL has no scheme and the interface is only blanks; both are expected to be
        // rejected.
        type(activity, R.id.apiUrl, "127.0.0.2:5000");
        type(activity, R.id.networkInterface, "   ");
        type(activity, R.id.serialPort, "");
        type(activity, R.id.serialBaud, " ");
        type(activity, R.id.stableCounter, "");
        type(activity, R.id.etZone, "America/Bogota");
        save(activity);

        assertEquals("Ingrese una URL válida", error(activity, R.id.apiUrl));
        assertEquals("Ingrese una interfaz válida", error(activity, R.id.networkInterface));
        assertEquals("Ingrese un puerto válido", error(activity, R.id.serialPort));
        assertEquals("Ingrese un valor válido", error(activity, R.id.serialBaud));
        assertEquals("Ingrese un valor válido", error(activity, R.id.stableCounter));
        assertFalse(activity.isFinishing());
        // The stored URL is still the value from before the test, which shows that a failed check
        // writes nothing.
        assertEquals("http://127.0.0.1:5000/", AppProperties.getProperties(app).getApiUrl());
        assertNull(app.getSharedPreferences("active_log", Context.MODE_PRIVATE).getString("ZONE", null));

        // A corrected field loses its mark; the others keep theirs.
        type(activity, R.id.apiUrl, "http://127.0.0.2:5000/");
        // The other fields are still invalid, so this save also fails; only the corrected field's
        // error is cleared.
        save(activity);
        assertNull(error(activity, R.id.apiUrl));
        assertEquals("Ingrese un puerto válido", error(activity, R.id.serialPort));
    }

    @Test
    public void kioskModeWithoutServerAsksForThePasswordTheServiceReads() {
        // Set before the activity starts, so the activity sees this host when the form is saved.
        HttpConnection.HOST_URL = "http://127.0.0.1:5000/";
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);

        // Cancel unticks kiosk mode and saves nothing.
        click(activity, R.id.blockingTable);
        save(activity);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(((CheckBox) activity.findViewById(R.id.blockingTable)).isChecked());
        assertFalse(activity.isFinishing());

        click(activity, R.id.blockingTable);
        save(activity);
        AlertDialog kiosk = (AlertDialog) ShadowDialog.getLatestDialog();
        Button accept = kiosk.getButton(DialogInterface.BUTTON_POSITIVE);
        // The accept button stays disabled until the password form below has been filled in and
        // its second child clicked.
        assertFalse(accept.isEnabled());
        // The first EditText in the dialog's view tree is located and its parent is taken as the
        // form; the password goes into child 0 and child 1 is clicked.
        ViewGroup form = (ViewGroup) ((EditText) find(kiosk.getWindow().getDecorView(), EditText.class::isInstance)).getParent();
        ((EditText) form.getChildAt(0)).setText("kiosco-7");
        form.getChildAt(1).performClick();
        assertTrue(accept.isEnabled());
        accept.performClick();
        idle();

        assertTrue(activity.isFinishing());
        assertTrue(AppProperties.getProperties(app).isBlockingTable());
        assertEquals("kiosco-7", app.getSharedPreferences(CustomAccessibilityService.NAME_PREFERENCE, Context.MODE_PRIVATE)
                .getString(CustomAccessibilityService.KEY_PASSWORD_DEFAULT, null));
    }

    /**
     * Depth-first search that tests each view before its children and returns the first match, or
     * null if none matches. The instanceof check in the loop condition means leaf views are never
     * iterated.
     */
    private static View find(View view, Predicate<View> which) {
        if (which.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), which);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The button is found by its label, not by id; if no button reads GUARDAR, find returns null
     * and performClick throws.
     */
    private static void save(Activity activity) {
        find(activity.getWindow().getDecorView(),
                view -> view instanceof Button && "GUARDAR".contentEquals(((Button) view).getText())).performClick();
        idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    private static String error(Activity activity, int id) {
        // getError is null when the field carries no mark; converting to String lets assertEquals
        // compare it with string literals.
        CharSequence error = ((EditText) activity.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    /**
     * idle runs the tasks the click posted, so their effects are visible before the next step or
     * assertion.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Runs every task queued on the paused main looper at the current time.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
