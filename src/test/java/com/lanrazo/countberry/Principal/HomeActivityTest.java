/*
 * Drives the weighing screen through the WeighingScreen helper, which stores device data and
 * configurations and opens HomeActivity with pairs of setting ids and values. It closes through
 * try-with-resources. Every screen gets a scale path that is never created. The tests cover the
 * layout chosen by the indicator style, selection by number keys, taps and scanned codes,
 * swipe-to-delete, range and threshold editing, the help dialog, and the traffic-light pickers
 * that load shift types, lines and varieties from the test backend. Helpers wait for rows and
 * spinner data, type scanned codes as key events, and decode the QR image.
 */
package com.lanrazo.countberry.Principal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lanrazo.countberry.Backend;
import com.lanrazo.countberry.Dialogs.HelpKeysDialog;
import com.lanrazo.countberry.Dialogs.UpdateConfigurationDialog;
import com.lanrazo.countberry.Dialogs.UpdateThreshDialog;
import com.lanrazo.countberry.Entity.Configuration;
import com.lanrazo.countberry.Entity.DeviceData;
import com.lanrazo.countberry.Entity.Line;
import com.lanrazo.countberry.Entity.Property;
import com.lanrazo.countberry.R;
import com.lanrazo.countberry.Station;
import com.lanrazo.countberry.Utils.AppUtils;

import java.io.File;
import java.time.Duration;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The weighing screen as the operator uses it: its layouts, its keys and its list of
 * configurations.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class HomeActivityTest {

    /**
     * Static, but rebuilt before every test so that no test sees another's changes.
     */
    private static Configuration C125, C170;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    @Rule
    public Backend backend = new Backend();

    @Before
    public void configurations() throws Exception {
        // Arguments are id, description, gross weight, lower margin and upper margin: 150 with 2
        // and 6 is shown as 148 - 156, and 170 is shown as 168 - 176.
        C125 = WeighingScreen.configuration(1, "ARANDANO 125 G", 150, 2, 6);
        C170 = WeighingScreen.configuration(2, "ARANDANO 170 G", 170, 2, 6);
    }

    @Test
    public void opensInTheLayoutTheSettingsChoose() throws Exception {
        // Screen style (setting 29): none, "1" traffic light, "2" interface three; each with a view
        // that only its layout has.
        String[] styles = {"0", "1", "2"};
        // Per style, a view that only that layout has, and one from another layout that must be
        // missing.
        int[] onlyHere = {R.id.lbRange, R.id.spVariety, R.id.pieChart};
        int[] notHere = {R.id.llBackground, R.id.pieChart, R.id.spVariety};
        for (int i = 0; i < styles.length; i++) {
            // A new screen for each style; closing it ends the previous activity before the next
            // one opens.
            try (WeighingScreen screen = new WeighingScreen().device(0)) {
                screen.open(noScale(), Property.API_URL_ID, backend.url(),
                        Property.TRAFFIC_LIGHT_INDICATOR_STYLE_ID, styles[i]);

                assertNotNull(styles[i], screen.activity.findViewById(onlyHere[i]));
                assertNull(styles[i], screen.activity.findViewById(notHere[i]));
                assertEquals("Balanza 01 / 127.0.0.1 / " + Station.MAC + " / v1.22.3", screen.text(R.id.lbTitle));
                // The error label switches to the connected state once the backend answers.
                WeighingScreen.waitFor("server state", () -> screen.text(R.id.lbErrorMessage).equals("CONECTADO A: 127.0.0.2"));
                // The QR image must decode to the encrypted form of "1".
                assertEquals(AppUtils.encrypt("1"), qrText(screen.activity.findViewById(R.id.lbQrCode)));
            }
        }
    }

    @Test
    public void keysTapsAndScansSelectConfigurations() throws Exception {
        try (WeighingScreen screen = new WeighingScreen().device(0, C125, C170)) {
            screen.open(noScale());
            // Number key 2 selects the configuration with key number 2.
            screen.key(KeyEvent.KEYCODE_2);
            assertSelected(screen, 2, "ARANDANO 170 G", "168 - 176 G");

            // A tap on the first row selects that row's configuration.
            row(screen, 0).performClick();
            WeighingScreen.idle();
            assertSelected(screen, 1, "ARANDANO 125 G", "148 - 156 G");

            // Keys past the list select nothing.
            screen.key(KeyEvent.KEYCODE_3);
            assertSelected(screen, 1, "ARANDANO 125 G", "148 - 156 G");
        }
        // With the scanner on, the scanner field has the focus, also on a touch screen, and takes
        // one scanned code after another, each typed and ended with ENTER as a keyboard does.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        // Opened with the scanner setting on; the assertions below select configurations 1 and 2,
        // as on the keyed screen.
        try (WeighingScreen screen = new WeighingScreen()) {
            screen.open(noScale(), Property.SCANNER_PACKAGING_ID, "1");
            EditText scanner = screen.activity.findViewById(R.id.etScanner);
            assertTrue(scanner.hasFocus());
            // Each code selects the configuration it names, and the field is emptied after every
            // ENTER, as the last assertion checks.
            scan(screen, "C2");
            assertSelected(screen, 2, "ARANDANO 170 G", "168 - 176 G");
            scan(screen, "C1");
            assertSelected(screen, 1, "ARANDANO 125 G", "148 - 156 G");
            assertEquals("", scanner.getText().toString());
        }
    }

    @Test
    public void swipeDeletesConfigurationAfterConfirmation() throws Exception {
        try (WeighingScreen screen = new WeighingScreen().device(1, C125, C170)) {
            screen.open(noScale());
            RecyclerView list = screen.activity.findViewById(R.id.recycler);
            View row = row(screen, 0);
            // Builds a leftward swipe: down at 90% of the width, ten moves 8% further left each,
            // then up at 10%; with a width of 1000 that is 900, 820 and so on down to 100.
            long t = SystemClock.uptimeMillis();
            float x = list.getWidth() * 0.9f, y = row.getTop() + row.getHeight() / 2f;
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            for (int i = 1; i <= 10; i++) {
                list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x - i * list.getWidth() * 0.08f, y, 0));
            }
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x - list.getWidth() * 0.8f, y, 0));
            // The swipe only asks the question; nothing is deleted until it is confirmed.
            WeighingScreen.waitFor("delete question", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
            AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("¿Desea eliminar la configuración : ARANDANO 125 G ?",
                    ((TextView) question.findViewById(android.R.id.message)).getText().toString());
            question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            WeighingScreen.idle();

            assertEquals(1, list.getAdapter().getItemCount());
            // The deleted id is also removed from the device's quick-access list.
            assertEquals(List.of(2), DeviceData.getDeviceDataFromSQLite(screen.app).getQuickAccessConfigurationList());
            // The deleted configuration was selected, so the description falls back to "-".
            assertEquals("-", screen.text(R.id.lbDescription));
            // The one left is renumbered to key 1.
            assertEquals("1", Configuration.getConfigurationFromSQLite(screen.app, 2).getKeyNumber());
            // After renumbering, key 1 selects configuration 2.
            screen.key(KeyEvent.KEYCODE_1);
            assertSelected(screen, 2, "ARANDANO 170 G", "168 - 176 G");
        }
    }

    @Test
    public void longPressEditsTheRangeWhenPackingEditionIsOn() throws Exception {
        try (WeighingScreen screen = new WeighingScreen().device(1, C125, C170)) {
            // Packaging edition on is what makes a long press open the edit dialog.
            screen.open(noScale(), Property.PACKAGING_EDITION_ID, "1");
            row(screen, 0).performLongClick();
            WeighingScreen.idle();
            UpdateConfigurationDialog dialog = (UpdateConfigurationDialog) ShadowDialog.getLatestDialog();
            // From is the gross weight, 150; until is gross plus the upper margin, 150 plus 6,
            // which is 156.
            assertEquals("150.0", ((EditText) dialog.findViewById(R.id.etFrom)).getText().toString());
            assertEquals("156.0", ((EditText) dialog.findViewById(R.id.etUntil)).getText().toString());
            // Range presses that the bottom sheet takes over end in a cancel: one step each, no repeat.
            for (int id : new int[] {R.id.jbRangePositive, R.id.jbRangeNegative}) {
                View range = dialog.findViewById(id);
                range.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
                range.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_CANCEL, 1, 1, 0));
                // Runs three seconds of looper time, long enough for any repeat to fire; the
                // unchanged value shows that only single steps happened.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            }
            assertEquals("150.0", ((EditText) dialog.findViewById(R.id.etFrom)).getText().toString());

            // One from press and two until presses at 5 each: from goes 150 to 155, and until goes
            // 156 to 166.
            dialog.findViewById(R.id.jbFromPositive).performClick();
            dialog.findViewById(R.id.jbUntilPositive).performClick();
            dialog.findViewById(R.id.jbUntilPositive).performClick();
            dialog.findViewById(R.id.btnSave).performClick();
            WeighingScreen.idle();

            assertFalse(dialog.isShowing());
            // Saved as gross 155, upper margin 11 (166 minus 155) and lower margin 0, which gives
            // 155 - 166.
            Configuration stored = Configuration.getConfigurationFromSQLite(screen.app, 1);
            assertEquals(155, stored.getGrossWeight(), 0);
            assertEquals(11, stored.getUpperWeightLimit(), 0);
            assertEquals(0, stored.getLowerWeightLimit(), 0);
            assertEquals(15, stored.getThresh(), 0);
            assertEquals("155 - 166 G", screen.text(R.id.lbRange));
        }
    }

    @Test
    public void threshButtonOfInterfaceThreeEditsTheThreshold() throws Exception {
        try (WeighingScreen screen = new WeighingScreen().device(1, C125)) {
            screen.open(noScale(), Property.TRAFFIC_LIGHT_INDICATOR_STYLE_ID, "2");
            // Interface three's thresh button shows the stored threshold under its label, 0 here.
            assertEquals("DESGRANE \n0", screen.text(R.id.btnWrapperThresh));
            screen.activity.findViewById(R.id.btnWrapperThresh).performClick();
            WeighingScreen.idle();
            UpdateThreshDialog dialog = (UpdateThreshDialog) ShadowDialog.getLatestDialog();

            ((EditText) dialog.findViewById(R.id.etThresh)).setText("11");
            View plus = dialog.findViewById(R.id.jbRangePositive);
            plus.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
            // A down and an up is one press, one step: 11 becomes 12.
            plus.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 1, 1, 0));
            // A press that the bottom sheet takes over ends in a cancel: one step, no repeat.
            plus.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_DOWN, 1, 1, 0));
            plus.dispatchTouchEvent(MotionEvent.obtain(0, 150, MotionEvent.ACTION_CANCEL, 1, 1, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // 11 plus the two single steps gives 13.0.
            assertEquals("13.0", ((EditText) dialog.findViewById(R.id.etThresh)).getText().toString());
            dialog.findViewById(R.id.btnSave).performClick();
            WeighingScreen.idle();

            assertFalse(dialog.isShowing());
            Configuration stored = Configuration.getConfigurationFromSQLite(screen.app, 1);
            assertEquals(13, stored.getThresh(), 0);
            // The gross weight follows: threshold + net + tare + dehydration.
            assertEquals(153, stored.getGrossWeight(), 0);
            // The button text follows the saved threshold.
            assertEquals("DESGRANE \n13", screen.text(R.id.btnWrapperThresh));
        }
    }

    @Test
    public void periodKeyShowsTheHelpKeys() throws Exception {
        try (WeighingScreen screen = new WeighingScreen().device(0)) {
            screen.open(noScale());
            // The period key opens the help dialog that lists the keys.
            screen.key(KeyEvent.KEYCODE_PERIOD);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof HelpKeysDialog);
            assertTrue(dialog.isShowing());
        }
    }

    @Test
    public void trafficLightPickersSetShiftLineAndVariety() throws Exception {
        // As a device's spinner does: a selection fires its listener only when it changes.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        try (WeighingScreen screen = new WeighingScreen().device(1, C125)) {
            // The automatic turn setting on shows the turn date field with the shift pickers in
            // the traffic-light layout.
            screen.open(noScale(), Property.API_URL_ID, backend.url(), Property.TRAFFIC_LIGHT_INDICATOR_STYLE_ID, "1",
                    Property.AUTOMATIC_TURN_ID, "1");
            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
            Calendar yesterday = Calendar.getInstance();
            yesterday.add(Calendar.DAY_OF_MONTH, -1);
            // The date defaults to today, in day/month/year form.
            assertEquals(format.format(new Date()), screen.text(R.id.etDateTurn));

            screen.activity.findViewById(R.id.etDateTurn).performClick();
            WeighingScreen.idle();
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // The picker's earliest date is yesterday, so yesterday can still be chosen.
            assertEquals(format.format(yesterday.getTime()), format.format(new Date(picker.getDatePicker().getMinDate())));
            picker.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            WeighingScreen.idle();
            assertEquals(format.format(yesterday.getTime()), screen.text(R.id.etDateTurn));
            // The chosen date is also held in a static field of MainPanel.
            assertEquals(format.format(yesterday.getTime()), MainPanel.DATE_TURN);

            // Shift types, lines and varieties come from the backend.
            assertEquals("Noche", pick(screen, R.id.spTypeTurn, 2, 1));
            WeighingScreen.waitFor("shift type", () -> MainPanel.TYPE_TURN_ID == 2);
            // Three lines; position 2 is "Línea 3 - Sur", and id 3 is stored as the selected line.
            assertEquals("Línea 3 - Sur", pick(screen, R.id.spLine, 3, 2));
            WeighingScreen.waitFor("line", () -> Line.getIdSharePreferences(screen.app) == 3);
            // Three varieties; position 1 is "Emerald", and the selected configuration takes
            // variety id 2.
            assertEquals("Emerald", pick(screen, R.id.spVariety, 3, 1));
            WeighingScreen.waitFor("variety", () -> screen.text(R.id.lbVariety).equals("Emerald"));
            assertEquals(2, Configuration.getConfigurationFromSQLite(screen.app, 1).getVariety().getId());
        } finally {
            // Cleared in finally so the other tests keep the default spinner behaviour.
            System.clearProperty("robolectric.useRealSpinnerSelection");
        }
    }

    /** Waits for the spinner's list from the backend, then picks the item at the position. */
    private static String pick(WeighingScreen screen, int spinnerId, int items, int position) throws Exception {
        Spinner spinner = screen.activity.findViewById(spinnerId);
        // Waits until the backend's list has filled the adapter; selecting earlier would pick from
        // an empty or partial list.
        WeighingScreen.waitFor("list", () -> spinner.getAdapter() != null && spinner.getAdapter().getCount() == items);
        spinner.setSelection(position);
        return (String) spinner.getSelectedItem();
    }

    /** A code and ENTER, typed as a scanner types them into the view that has the focus. */
    private static void scan(WeighingScreen screen, String code) {
        // The virtual keyboard map turns each character into key down and up events, and the
        // trailing newline becomes ENTER.
        for (KeyEvent key : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents((code + "\n").toCharArray())) {
            // Dispatched to the activity, which delivers the keys to the focused view, as a
            // scanner's keystrokes would be.
            screen.activity.dispatchKeyEvent(key);
        }
        WeighingScreen.idle();
    }

    private File noScale() {
        // A path whose directories are never created, so no scale can be opened.
        return new File(folder.getRoot(), "no/scale");
    }

    private static View row(WeighingScreen screen, int position) throws Exception {
        RecyclerView list = screen.activity.findViewById(R.id.recycler);
        // Rows exist only after the list has laid them out, so the test waits for the holder.
        WeighingScreen.waitFor("row", () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void assertSelected(WeighingScreen screen, int id, String description, String range) {
        // The selection is also stored as the device's last configuration id.
        assertEquals(id, DeviceData.getDeviceDataFromSQLite(screen.app).getLastConfigurationId());
        assertEquals(description, screen.text(R.id.lbDescription));
        assertEquals(range, screen.text(R.id.lbRange));
    }

    private static String qrText(ImageView view) throws Exception {
        // Copies the QR code's pixels into a luminance source, binarizes it, and decodes it with
        // ZXing's QR reader.
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }
}
