/*
 * Replays scale frames into a FIFO while the weighing screen runs, and checks the live weight,
 * colours, messages, toasts, snackbars, dialogs and the production rows stored in SQLite. Each
 * test first builds a device with one or more configurations through WeighingScreen. It then opens
 * the screen with alternating property id/value settings and feeds frames, each time waiting until
 * a view, toast or row count matches. The screen, the c125 configuration and the Backend rule are
 * the shared state; JUnit makes a fresh instance for every test. The private helpers read results
 * back in save order so that lists can be compared.
 */
package com.lanrazo.countberry.Threads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.lanrazo.countberry.Backend;
import com.lanrazo.countberry.DeviceHost;
import com.lanrazo.countberry.Dialogs.UnlockDialog;
import com.lanrazo.countberry.Entity.Configuration;
import com.lanrazo.countberry.Entity.DeviceData;
import com.lanrazo.countberry.Entity.Production;
import com.lanrazo.countberry.Entity.Property;
import com.lanrazo.countberry.Entity.Unit;
import com.lanrazo.countberry.Principal.WeighingScreen;
import com.lanrazo.countberry.R;
import com.lanrazo.countberry.Utils.ColorUtils;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The scale plays frames into the serial port (a FIFO) while HomeActivity runs: the live weight
 * and what the saving sources make of each package, stored as production in SQLite.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class SerialConnectionThreadTest {

    /**
     * Each test gets its own directory for the FIFO, and JUnit deletes it after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Its url() is given as the API URL in the stable-saving test, and the request log read by
     * posts() is its output.
     */
    @Rule
    public Backend backend = new Backend();

    private final WeighingScreen screen = new WeighingScreen();
    private Configuration c125;

    @Before
    public void configuration() throws Exception {
        // 150 g, -2/+6: 148 to 156 g is right.
        c125 = WeighingScreen.configuration(1, "ARANDANO 125 G", 150, 2, 6);
    }

    @After
    public void close() throws Exception {
        // Runs after every test, including failed ones, so a screen left running cannot feed the
        // next test.
        screen.close();
    }

    @Test
    public void liveWeightWithRangeColoursTareAndUnits() throws Exception {
        // Same convention as c125: 2500 g with -20/+100, so 2480 to 2600 g is right.
        Configuration box = WeighingScreen.configuration(2, "CAJA 2.5 KG", 2500, 20, 100);
        // With conversor 1000 the shown weight is grams divided by 1000: 2500 g shows as "2.500".
        box.setUnit(new Unit(new JSONObject("{id:1,codigo:'KG',nombre:'Kilogramo',abreviatura:'kg',conversor:1000,"
                + "fechaCreacion:'2024-03-05T14:07:09.000Z',fechaActualizacion:'2024-03-05T14:07:09.000Z'}")));
        // Two configurations: c125 is active at start, and key 2 later selects the box.
        screen.device(1, c125, box);
        // Traffic-light layout; button saving, so no package is saved here.
        open(Property.TRAFFIC_LIGHT_INDICATOR_STYLE_ID, "1", Property.SAVE_SOURCE_ID, "B");
        assertEquals("PESO (G)", screen.text(R.id.lbWeightUnit));

        // "E001520" decodes to the indicator E, the weight 00152 and the key 0; 152 lies within
        // 148 to 156, so the background is green.
        weight("E001520", "    152", "RETIRE EMPAQUE");
        assertBackground(ColorUtils.getGreenColor(screen.app));
        // 140 is below 148, so the message is "+ "; 170 is above 156, so the message is "- ".
        weight("E001400", "    140", "+ ");
        assertBackground(ColorUtils.getUnderWeightColor(screen.app));
        weight("E001700", "    170", "- ");
        assertBackground(ColorUtils.getOverWeightColor(screen.app));
        // A zero reading leaves the range, so the neutral background returns and the message is
        // empty.
        weight("E000000", "        0", "");
        assertBackground(ColorUtils.getBackgroundColor(screen.app));

        // Key 7 tares the next reading: an empty clamshell of 20 g.
        screen.key(KeyEvent.KEYCODE_7);
        // The frame after key 7 holds 20 g, which becomes the tare, so the next shown weight is 0.
        screen.frame("E000200", () -> "PESO TARADO\nSE TARÓ EL PESO EXITOSAMENTE".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("        0", screen.text(R.id.lbMainWeight));
        // 172 g minus the 20 g tare gives 152, which is right again.
        weight("E001720", "    152", "RETIRE EMPAQUE");

        // Key 2: the box in kilograms; the tare stays (an empty scale shows it, unsigned).
        screen.key(KeyEvent.KEYCODE_2);
        assertEquals("PESO (KG)", screen.text(R.id.lbWeightUnit));
        // The empty scale reads 0, and the 20 g tare divided by 1000 shows as 0.020.
        weight("E000000", "0.020", "");
        // 2520 g minus the 20 g tare gives 2500 g, within 2480 to 2600, shown as 2.500.
        weight("E025200", "2.500", "RETIRE EMPAQUE");
    }

    @Test
    public void autoSavingSavesRightThenRepeatedPackage() throws Exception {
        // No save source is given, so the default source applies, and the test shows that it saves
        // automatically.
        screen.device(1, c125);
        open(Property.TRAFFIC_LIGHT_INDICATOR_STYLE_ID, "2");

        // An unstable reading is not taken; the stable one is saved when the package leaves.
        weight("I001520", "    152", "");
        weight("E001520", "    152", "RETIRE EMPAQUE");
        // The zero frame means the package has left the scale, and that is when the stable 152 g
        // is stored.
        screen.frame("E000000", () -> "PESO CORRECTO GUARDADO\nPESO: 152G".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, rows().size());
        assertEquals("PT: 1", screen.text(R.id.lbProduction));
        assertEquals("UP: 152G", screen.text(R.id.lbLastWeight));

        // The same weight again is a repeat.
        weight("E001520", "    152");
        screen.frame("E000000", () -> "PESO REPETIDO GUARDADO\nPESO: 152G".equals(ShadowToast.getTextOfLatestToast()));
        // Type id 1 is a right weight and 2 a repeated one; rows() sorts by id, so this is the
        // save order.
        assertEquals(List.of(1, 2), types(rows()));
        assertEquals(152, rows().get(1).getRealGrossWeight(), 0);
        assertEquals("PT: 2", screen.text(R.id.lbProduction));
        assertEquals(2, DeviceData.getDeviceDataFromSQLite(screen.app).getTotalProduction());
        // The operator's pie: under, over, repeated, right.
        assertEquals(List.of(0f, 0f, 1f, 1f), pie());
        assertEquals(" 100.0% PESO CORRECTO", screen.text(R.id.lbCorrectWeight));
    }

    @Test
    public void fastSavingAsksToConfirmAnOverWeight() throws Exception {
        // Style 2 as above; the alert lasts 1000 ms before the package is saved.
        screen.device(1, c125);
        open(Property.TRAFFIC_LIGHT_INDICATOR_STYLE_ID, "2", Property.SAVE_SOURCE_ID, "F",
                Property.ALERT_DURATION_ID, "1000");

        // Fast saving takes unstable readings too. The snackbar's CANCELAR drops the package.
        weight("I001600", "    160", "- ");
        weight("I000000", "        0");
        // The over-weight package is announced only once the reading drops to zero.
        WeighingScreen.waitFor("snackbar", () -> snackbar() != null);
        assertEquals("¡ALERTA! GUARDANDO SOBRE PESO DE 160G...    ", snackbar().getText().toString());
        // The snackbar action cancels the pending save, which is why saved(1) later finds a single
        // row.
        screen.activity.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        WeighingScreen.waitFor("no snackbar", () -> snackbar() == null);

        // Left to run out, it saves.
        weight("I001600", "    160");
        weight("I000000", "        0");
        WeighingScreen.waitFor("snackbar", () -> snackbar() != null);
        // Type id 4 is over weight: 160 g is above 156.
        assertEquals(List.of(4), types(saved(1)));
        assertEquals(" 100.0% SOBRE PESO", screen.text(R.id.lbOverWeight));
        assertEquals("PT: 1", screen.text(R.id.lbProduction));
    }

    @Test
    public void buttonSavingSavesAnUnderWeightAndAutoBlockLocksTheScale() throws Exception {
        screen.device(1, c125);
        // AUTO_LOCK 1 makes a wrong saved weight lock the scale.
        open(Property.TRAFFIC_LIGHT_INDICATOR_STYLE_ID, "2", Property.SAVE_SOURCE_ID, "B", Property.AUTO_LOCK_ID, "1");

        weight("E001400", "    140");
        TextView save = screen.activity.findViewById(R.id.jButtonSave);
        assertEquals("GUARDAR", save.getText().toString());
        // The click only arms the save; nothing is stored until the next reading arrives.
        save.performClick();
        // The next reading over the threshold is the one saved, as it is: no confirmation.
        screen.frame("E001410", () -> "BAJO PESO GUARDADO\nPESO: 141G".equals(ShadowToast.getTextOfLatestToast()));
        // Type id 3 is under weight: 141 g is below 148.
        assertEquals(List.of(3), types(rows()));
        assertEquals(141, rows().get(0).getRealGrossWeight(), 0);
        assertEquals(" 100.0% BAJO PESO", screen.text(R.id.lbUnderWeight));

        // A wrong weight locks the scale until someone unlocks it.
        WeighingScreen.waitFor("unlock dialog", () -> ShadowDialog.getLatestDialog() instanceof UnlockDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // While locked, the 142 g frame does not change the shown weight, which stays at 141.
        screen.frame("E001420", () -> screen.text(R.id.lbMainMessage).equals("BLOQUEADO PESO INCORRECTO"));
        assertEquals("    141", screen.text(R.id.lbMainWeight));

        // ENTER saves in button saving too, but not the same package twice.
        screen.key(KeyEvent.KEYCODE_ENTER);
        assertEquals("ERROR AL GUARDAR EL PESO\nRETIRA EL EMPAQUE ACTUAL PARA GUARDAR UNO NUEVO", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows().size());
    }

    @Test
    public void stableSavingSendsEachNewStableWeightToTheServer() throws Exception {
        // A device with no configurations; the "T" source below still posts weights.
        screen.device(0);
        open(Property.API_URL_ID, backend.url(), Property.SAVE_SOURCE_ID, "T");

        // No configuration needed; the reading, divided by 100, goes to the server once.
        weight("E012000", "1.200");
        // 1200 divided by 100 gives 12, shown in kilograms as 0.012.
        WeighingScreen.waitFor("first post", () -> posts() == 1 && screen.text(R.id.lbLastWeight).equals("UP: 0.012KG"));
        weight("I000000", "0.000");
        // The same 1.200 after a moving zero is not new, so it is not posted; only 1.300 makes the
        // second post.
        weight("E012000", "1.200");
        weight("E013000", "1.300");
        WeighingScreen.waitFor("second post", () -> posts() == 2 && screen.text(R.id.lbLastWeight).equals("UP: 0.013KG"));
        // Waits 1000 ms for a third post and expects none to come.
        assertFalse(DeviceHost.runMainLooper(1000, () -> posts() > 2));
        // This source only posts to the server; it writes no production rows.
        assertTrue(rows().isEmpty());
    }

    @Test
    public void framesClassifiedByTheScaleAreSavedAsTheyCome() throws Exception {
        screen.device(1, c125);
        open(Property.TRAFFIC_LIGHT_INDICATOR_STYLE_ID, "2");

        // "IN 0001.P 15" decodes to P1500, a 150 g package the scale itself classed as right.
        screen.frame("IN 0001.P 15", () -> rows().size() == 1);
        screen.frame("IN 0001.O 16", () -> rows().size() == 2);
        screen.frame("IN 0001.U 14", () -> "BAJO PESO GUARDADO\nPESO: 140G".equals(ShadowToast.getTextOfLatestToast()));
        // P, O and U map to type ids 1, 4 and 3, in arrival order.
        assertEquals(List.of(1, 4, 3), types(rows()));
        assertEquals(160, rows().get(1).getRealGrossWeight(), 0);
        assertEquals("PT: 3", screen.text(R.id.lbProduction));
        // One under-weight row out of three gives 33.3%.
        assertEquals(" 33.3% BAJO PESO", screen.text(R.id.lbUnderWeight));
        assertEquals(" 33.3% SOBRE PESO", screen.text(R.id.lbOverWeight));
    }

    @Test
    public void rangeBoundsDecideRightUnderOverOrNothing() throws Exception {
        screen.device(1, c125);
        // Saved without confirmation. Nothing is saved under 95 % of the lowest right weight nor over
        // 105 % of the highest (the default thresholds): 140 and 164 g are the last ones saved.
        open(Property.ALERT_ON_SAVE_UNDER_ID, "0", Property.ALERT_ON_SAVE_OVER_ID, "0");

        for (int grams : new int[]{148, 156, 147, 157, 140, 139, 164, 165}) {
            // For 148 the format gives "E001480": weight 00148, key 0.
            weight(String.format("E%05d0", grams), "    " + grams);
            // A zero reading after each weight makes each one a separate package.
            weight("E000000", "        0");
        }
        // 148 and 156 are right, 147 and 140 under, 157 and 164 over; 139 and 165 fall outside and
        // are not saved, leaving six rows.
        assertEquals(List.of(1, 1, 3, 4, 3, 4), types(saved(6)));
    }

    private void open(Object... settings) throws Exception {
        // The FIFO is created under the temporary folder; settings are passed on as id/value
        // pairs.
        screen.open(WeighingScreen.fifo(folder.getRoot()), settings);
    }

    /** A frame and the weight it shows. */
    private void weight(String frame, String shown) throws Exception {
        // Waits until the screen shows the given text after the frame, rather than sleeping for a
        // fixed time.
        screen.frame(frame, () -> screen.text(R.id.lbMainWeight).equals(shown));
    }

    /** A frame, the weight and the message it shows. */
    private void weight(String frame, String shown, String message) throws Exception {
        screen.frame(frame, () -> screen.text(R.id.lbMainWeight).equals(shown) && screen.text(R.id.lbMainMessage).equals(message));
    }

    /** Last weights the backend stand-in took (its request log). */
    private static long posts() {
        try {
            // The log path is relative to the working directory; only successful POST lines to
            // /Pesaje/1 are counted.
            return Files.readAllLines(Paths.get("target/backend-test.log"), StandardCharsets.UTF_8).stream()
                    .filter(line -> line.startsWith("POST /Pesaje/1 200")).count();
        } catch (Exception e) {
            // Wraps the checked I/O error so posts() can be called inside waitFor lambdas.
            throw new IllegalStateException(e);
        }
    }

    private void assertBackground(int color) {
        // The cast assumes the background is a plain ColorDrawable; any other drawable throws
        // ClassCastException.
        assertEquals(color, ((ColorDrawable) screen.activity.findViewById(R.id.llBackground).getBackground()).getColor());
    }

    private List<Production> rows() {
        List<Production> rows = Production.listAllProductionFromSQLite(screen.app);
        // Sorting by id makes list indexes follow save order, whatever order the query returns.
        rows.sort(Comparator.comparingInt(Production::getId));
        return rows;
    }

    /** Waits for the count of saved rows. */
    private List<Production> saved(int count) throws Exception {
        // Blocks until exactly count rows exist; more rows would never match.
        WeighingScreen.waitFor(count + " saved", () -> rows().size() == count);
        return rows();
    }

    private static List<Integer> types(List<Production> rows) {
        List<Integer> types = new ArrayList<>();
        for (Production row : rows) {
            types.add(row.getTypeWeightId());
        }
        return types;
    }

    private List<Float> pie() {
        List<Float> values = new ArrayList<>();
        for (PieEntry entry : ((PieChart) screen.activity.findViewById(R.id.pieChart)).getData().getDataSet().getEntries()) {
            values.add(entry.getValue());
        }
        return values;
    }

    private TextView snackbar() {
        View text = screen.activity.findViewById(com.google.android.material.R.id.snackbar_text);
        // Returns null when the view is missing or hidden, so waitFor can wait for a dismissal as
        // well as a display.
        return text != null && text.isShown() ? (TextView) text : null;
    }
}
