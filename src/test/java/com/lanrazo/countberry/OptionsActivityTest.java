/*
 * Drives OptionsActivity by the visible text of its buttons, as a supervisor would. The serial
 * log, the settings and the device reset sit behind UnlockDialog. The settings are guarded only
 * when HttpConnection.HOST_URL names a real backend, which the Backend rule provides; the host is
 * reset after each test because it is static. unlockWithPin reads the key names shown next to the
 * PIN radio button, looks up each one's code in the keys_code.json asset, and presses the matching
 * keypad digits and then enter. click searches the whole view tree for a TextView with the given
 * text.
 */
package com.lanrazo.countberry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lanrazo.countberry.DataAccess.HttpConnection;
import com.lanrazo.countberry.Dialogs.UnlockDialog;
import com.lanrazo.countberry.Entity.AppProperties;
import com.lanrazo.countberry.Entity.DeviceData;
import com.lanrazo.countberry.Entity.Production;
import com.lanrazo.countberry.Entity.Property;
import com.lanrazo.countberry.Principal.HomeActivity;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The options screen as the supervisor uses it: its buttons, and the unlock (PIN of the keys code)
 * in front of the serial log, the settings (when a server is set) and the device reset.
 */
@RunWith(RobolectricTestRunner.class)
public class OptionsActivityTest {

    /**
     * Indexed by digit value, so DIGITS[d] is the id of the key for digit d.
     */
    private static final int[] DIGITS = {R.id.key0, R.id.key1, R.id.key2, R.id.key3, R.id.key4,
            R.id.key5, R.id.key6, R.id.key7, R.id.key8, R.id.key9};

    @Rule
    public Backend backend = new Backend();

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void noServer() {
        // The static host would otherwise carry a backend URL into later tests.
        HttpConnection.HOST_URL = "";
    }

    @Test
    public void versionLabelButtonsAndSerialLogBehindUnlock() throws Exception {
        OptionsActivity activity = Robolectric.setupActivity(OptionsActivity.class);
        ShadowActivity shadow = shadowOf(activity);
        TextView version = activity.findViewById(R.id.tvLog);
        // The label ends with the app version, and a long press on it is what asks for the unlock.
        assertTrue(version.getText().toString().endsWith("VERSION: V1.22.3"));

        click(activity, "Pesos guardados localmente");
        // getNextStartedActivity takes the intent off the queue, so each assertion sees only the
        // activity started by its own click.
        assertEquals(LocalDetailWeightActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        click(activity, "Logs de la aplicación");
        assertEquals(LogAppActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        version.performLongClick();
        idle();
        // The long press only shows the unlock dialog; nothing starts until the correct PIN is
        // entered.
        assertNull(shadow.getNextStartedActivity());
        unlockWithPin();
        assertEquals(LogActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        click(activity, "Volver al pesaje");
        // The back-to-weighing button finishes the options screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void settingsNeedUnlockOnlyWithAServerAndTheirSavedResultClosesOptions() throws Exception {
        OptionsActivity activity = Robolectric.setupActivity(OptionsActivity.class);
        ShadowActivity shadow = shadowOf(activity);

        // No server (the app's own host 127.0.0.1): settings open straight away.
        HttpConnection.HOST_URL = "http://127.0.0.1:5000/";
        click(activity, "Ajustes");
        // No dialog at all shows for the local host, not even one that closes itself.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(SettingsActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // A real backend URL makes the same button ask for the unlock first.
        HttpConnection.HOST_URL = backend.url();
        click(activity, "Ajustes");
        assertNull(shadow.getNextStartedActivity());
        unlockWithPin();
        Intent settings = shadow.getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());

        // Delivers RESULT_OK from the settings, and options must then finish and pass the same
        // code on.
        shadow.receiveResult(settings, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
    }

    @Test
    public void resetAfterConfirmAndUnlockWipesTheDeviceAndReturnsHome() throws Exception {
        // The static host and the saved API URL both point at the test backend; after the reset
        // the saved URL must be back to the default checked below.
        HttpConnection.HOST_URL = backend.url();
        DeviceHost.saveSettings(app, Property.API_URL_ID, backend.url());
        DeviceData device = new DeviceData();
        device.setDeviceId(1);
        device.setDeviceName("Balanza 01");
        // Device data and a production row are written so that the reset has something to erase.
        DeviceData.updateDeviceDataOnSQLite(app, device);
        new Production().addProductionToSQLite(app);

        OptionsActivity activity = Robolectric.setupActivity(OptionsActivity.class);
        // Unlocks asked for by the settings and the serial log, left with SALIR, are not the reset's.
        click(activity, "Ajustes");
        // The dialog's close button dismisses the unlock without starting anything, so the later
        // PIN belongs to the reset alone.
        ShadowDialog.getLatestDialog().findViewById(R.id.close).performClick();
        activity.findViewById(R.id.tvLog).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.close).performClick();
        // Lets both dismissals finish before the reset is requested.
        idle();
        click(activity, "Restablecer dispositivo");
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The reset asks for confirmation first, and only then for the unlock.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        unlockWithPin();

        // The reset ends asynchronously, so the main looper runs for up to 10 s until the activity
        // finishes.
        assertTrue(DeviceHost.runMainLooper(10000, activity::isFinishing));
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertNull(DeviceData.getDeviceDataFromSQLite(app));
        assertTrue(Production.listAllProductionsFromSQLite(app).isEmpty());
        // The API URL falls back to the default local address rather than being left empty.
        assertEquals("http://127.0.0.1:5000/", AppProperties.getProperties(app).getApiUrl());
        // The scale's configurations are dropped on the backend too (its request log).
        assertTrue(DeviceHost.runMainLooper(5000, () -> backendLog().contains("PUT /api/balanzaconfiguracion/deleteBulk/1 200")));
    }

    private static String backendLog() {
        try {
            // The request log that the test backend writes; a missing file reads as empty, so the
            // surrounding wait keeps polling.
            return new String(Files.readAllBytes(Paths.get("target/backend-test.log")), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    /** Reads the keys shown next to the PIN radio, looks up their codes and types them. */
    private void unlockWithPin() throws Exception {
        UnlockDialog dialog = (UnlockDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        RadioButton pin = dialog.findViewById(R.id.rbPin);
        pin.performClick();
        JSONObject table;
        try (InputStream in = app.getAssets().open("keys_code.json")) {
            // The "\A" delimiter makes the Scanner return the whole asset as a single token.
            table = new JSONObject(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next());
        }
        // The radio text is "Pin: " followed by key names joined with " - "; the codes of all keys
        // are typed in the order shown.
        for (String key : pin.getText().toString().substring("Pin: ".length()).split(" - ")) {
            for (char digit : table.getString(key).toCharArray()) {
                // Each character of a code is a digit, and subtracting '0' gives its index into
                // DIGITS; for a code "42" this presses key4 and then key2.
                dialog.findViewById(DIGITS[digit - '0']).performClick();
            }
        }
        dialog.findViewById(R.id.keyEnter).performClick();
        idle();
        // A correct PIN closes the dialog, and the guarded action then runs.
        assertFalse(dialog.isShowing());
    }

    private static void click(Activity activity, String text) {
        View button = find(activity.getWindow().getDecorView(), text);
        // performClick returns true only when a click listener handled the click, so a label
        // without an action fails with the text as its message.
        assertTrue(text, button != null && button.performClick());
        idle();
    }

    private static View find(View view, String text) {
        // Depth-first, in child order, so the first view in the tree that shows the text wins;
        // contentEquals compares the text with any CharSequence.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // The instanceof test in the loop condition stops a view that is not a group before it is
        // cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
