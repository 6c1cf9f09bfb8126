/*
 * Drives CustomAccessibilityService directly by feeding it window-change events through leaveTo
 * and counts the dialogs it shows with ShadowDialog. answer types a password into the latest
 * dialog and presses OK, and pinFor rebuilds the expected PIN from the keys in the dialog title
 * and the keys_code.json asset. Each test gets a fresh service from the controller.
 * HttpConnection.HOST_URL is static, so stop clears it after every test.
 */
package com.lanrazo.countberry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.provider.Settings;
import android.view.accessibility.AccessibilityEvent;
import android.widget.EditText;

import com.lanrazo.countberry.DataAccess.HttpConnection;
import com.lanrazo.countberry.Entity.Property;
import com.lanrazo.countberry.Principal.HomeActivity;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

/**
 * Kiosk mode: with table blocking on, a window of another app brings up the password dialog; the
 * kiosk password (no server) or the PIN of the keys code shown in the title (with a server)
 * lets the operator through.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomAccessibilityServiceTest {

    /**
     * The settings app's package serves as the foreign window in every test.
     */
    private static final String OTHER_APP = "com.android.settings";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    private final ServiceController<CustomAccessibilityService> controller =
            Robolectric.buildService(CustomAccessibilityService.class).create();
    /**
     * JUnit builds a new instance per test method, so each test starts with a newly created
     * service that stop destroys.
     */
    private final CustomAccessibilityService service = controller.get();

    @After
    public void stop() {
        controller.destroy();
        // Cleared so that the server URL set by one test does not change which dialog the next
        // test sees.
        HttpConnection.HOST_URL = "";
    }

    @Test
    public void homeWithTableBlockingLocksOtherAppsUntilTheKioskPassword() throws Exception {
        DeviceHost.giveDevice(app, "02:00:00:00:00:01", "127.0.0.1", "5e1f0c0ffee00001");
        // The serial port path points into the temporary folder at a file that is never created.
        DeviceHost.saveSettings(app, Property.BLOCKING_TABLE_ID, "1",
                Property.SERIAL_PORT_ID, new File(folder.getRoot(), "none").getPath());
        app.getSharedPreferences(CustomAccessibilityService.NAME_PREFERENCE, Context.MODE_PRIVATE).edit()
                .putString(CustomAccessibilityService.KEY_PASSWORD_DEFAULT, "kiosco-7").commit();
        ShadowSettings.setCanDrawOverlays(true);
        ContentResolver resolver = app.getContentResolver();
        Settings.Secure.putInt(resolver, Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(resolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                app.getPackageName() + "/" + HomeActivity.NAME_SERVICE_ACCESSIBILITY);
        // Overlay permission and the service's entry in Secure settings are set before it is
        // connected, so it starts up in an enabled state.
        service.onServiceConnected();

        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        try {
            leaveTo(OTHER_APP);
            // No dialog yet: the service has not been given any blocking state before
            // HomeActivity's timed check runs.
            assertEquals(0, ShadowDialog.getShownDialogs().size());
            // HomeActivity hands the blocking state to the service on its 2 s check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

            leaveTo(OTHER_APP);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("MODO KIOSCO ACTIVADO", shadowOf(dialog).getTitle().toString());
            // A wrong password keeps the lock, so the next foreign window brings up a second
            // dialog.
            answer(dialog, "kiosco-8");
            leaveTo(OTHER_APP);
            assertEquals(2, ShadowDialog.getShownDialogs().size());
            answer(ShadowAlertDialog.getLatestAlertDialog(), "kiosco-7");
            leaveTo(OTHER_APP);
            // The count stays at 2 after the right password: the foreign window is let through.
            assertEquals(2, ShadowDialog.getShownDialogs().size());
        } finally {
            // HomeActivity is torn down so its timed check posts no more work, and idle drains
            // what is already queued.
            home.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void withAServerThePinOfTheKeysShownUnlocks() throws Exception {
        HttpConnection.HOST_URL = "http://127.0.0.2:5000/";
        // With HOST_URL set, the title carries keys to look up instead of plain text. In these
        // tests updateBlockingState(false) is the call that puts foreign windows under the lock.
        service.updateBlockingState(false);

        leaveTo(OTHER_APP);
        String pin = pinFor(ShadowAlertDialog.getLatestAlertDialog());
        char last = pin.charAt(pin.length() - 1);
        // Only the last character changes (9 wraps to 0, anything else moves up by one), so 4821
        // becomes 4822 and 4829 becomes 4820, which is wrong by one place.
        answer(ShadowAlertDialog.getLatestAlertDialog(), pin.substring(0, pin.length() - 1) + (last == '9' ? '0' : (char) (last + 1)));
        leaveTo(OTHER_APP);
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        // The PIN comes from the latest dialog's own title, since its randomly picked keys can
        // differ from the first dialog's.
        answer(ShadowAlertDialog.getLatestAlertDialog(), pinFor(ShadowAlertDialog.getLatestAlertDialog()));
        leaveTo(OTHER_APP);
        assertEquals(2, ShadowDialog.getShownDialogs().size());

        // Back in the app, leaving again asks again.
        leaveTo(app.getPackageName());
        leaveTo(OTHER_APP);
        assertEquals(3, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void noDialogWhileBlockingIsOffForAllowedAppsAndOnceAfterCancel() {
        leaveTo(OTHER_APP);
        // With updateBlockingState(true), as before any state is set, foreign windows pass with no
        // dialog.
        service.updateBlockingState(true);
        leaveTo(OTHER_APP);
        assertEquals(0, ShadowDialog.getShownDialogs().size());

        service.updateBlockingState(false);
        // The keyboard and the app's own package pass even while the lock is on.
        leaveTo("com.android.inputmethod.latin");
        leaveTo(app.getPackageName());
        assertEquals(0, ShadowDialog.getShownDialogs().size());

        // Cancel brings the app back to the front and lets the next foreign window pass once.
        leaveTo(OTHER_APP);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        leaveTo(OTHER_APP);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        leaveTo(OTHER_APP);
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        // Only the cancel's return to HomeActivity was recorded; the later dialog starts no
        // activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private void leaveTo(String packageName) {
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName(packageName);
        service.onAccessibilityEvent(event);
        // Idling the main looper lets any dialog the event triggers appear before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void answer(AlertDialog dialog, String password) {
        ((EditText) shadowOf(dialog).getView()).setText(password);
        // The dialog's view is the password EditText, and idling runs the work posted by the
        // click.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The keys in the title, looked up in the printed table (keys_code.json). */
    private String pinFor(AlertDialog dialog) throws Exception {
        String title = shadowOf(dialog).getTitle().toString();
        // On a mismatch the assertion fails with the actual title as its message.
        assertTrue(title, title.matches("MODO KIOSCO ACTIVADO \\(.+\\) PARA DESBLOQUEAR"));
        JSONObject table;
        try (InputStream in = app.getAssets().open("keys_code.json")) {
            // The \A delimiter makes the Scanner return the whole file as a single token.
            table = new JSONObject(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next());
        }
        StringBuilder pin = new StringBuilder();
        // For a title holding "B3 - F1 - A4 - D2", the codes of B3, F1, A4 and D2 are appended in
        // that order.
        for (String key : title.substring(title.indexOf('(') + 1, title.indexOf(')')).split(" - ")) {
            pin.append(table.getString(key));
        }
        return pin.toString();
    }
}
