/*
 * Tests start HomeActivity through Station, against either the Backend rule or an unreachable URL.
 * Each sends key 8 through the activity's dispatchKeyEvent and clicks a DNI on the LoginDialog's
 * digit buttons. Results are checked on the operator label, the scale record the backend keeps,
 * the pie chart's entries and the DeviceData row in SQLite. Backend replies arrive asynchronously,
 * so checks wait through Station.shows or DeviceHost.runMainLooper. Every test stops the activity
 * in finally so that the next one starts from a fresh activity.
 */
package com.lanrazo.countberry.Dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.KeyEvent;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.lanrazo.countberry.Backend;
import com.lanrazo.countberry.DeviceHost;
import com.lanrazo.countberry.Entity.DeviceData;
import com.lanrazo.countberry.Entity.Operator;
import com.lanrazo.countberry.Entity.Property;
import com.lanrazo.countberry.Principal.HomeActivity;
import com.lanrazo.countberry.R;
import com.lanrazo.countberry.Station;
import com.lanrazo.countberry.Utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Key 8 opens the operator login: the DNI typed on its keypad opens a session on the backend, and
 * the third layout's pie chart shows the operator's production of the day. Key 8 again logs out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class LoginDialogTest {

    /**
     * This is the title the station shows once it has loaded its device data. Tests wait for it
     * before pressing keys.
     */
    private static final String TITLE = "Balanza 01 / 127.0.0.1 / 02:00:00:00:00:01 / v1.22.3";
    /**
     * Indexed by digit value, so DIGITS[d] is the button for digit d.
     */
    private static final int[] DIGITS = {R.id.key0, R.id.key1, R.id.key2, R.id.key3, R.id.key4,
            R.id.key5, R.id.key6, R.id.key7, R.id.key8, R.id.key9};

    @Rule
    public Backend backend = new Backend();

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void operatorLogsInWithTheDayChartAndLogsOut() throws Exception {
        // María's weighings of the day on the backend: two correct, one under, one over weight.
        int counter = 0;
        // The pre-increment gives counters 1 to 4. The current UTC time makes each weighing count
        // as today's.
        for (int type : new int[]{1, 3, 1, 4}) {
            JSONObject production = new JSONObject().put("balanzaId", 1).put("dniPesadorId", "1")
                    .put("tipoIncidenciaId", type).put("contador", ++counter).put("pesoBrutoReal", 152)
                    .put("fechaCreacion", DateUtils.getCurrentUTCDatetime());
            // Posted straight to the backend before the station starts, so they already exist when
            // login fetches the day's production.
            Station.backend(backend, "POST", "api/produccion/store", production);
        }
        // The indicator style property is stored as "2" before the activity starts, so the layout
        // chosen at start is the one whose pie chart is read below.
        ActivityController<HomeActivity> home = Station.start(Station.MAC, backend.url(),
                Property.TRAFFIC_LIGHT_INDICATOR_STYLE_ID, "2");
        try {
            HomeActivity activity = home.get();
            assertTrue(Station.shows(activity, R.id.lbTitle, TITLE, 10000));

            login(activity, "45871236");

            assertTrue(Station.shows(activity, R.id.lbOperator, "QUISPE MARÍA", 10000));
            // The scale is fetched again to confirm that the backend recorded operator id 1 for
            // it.
            JSONObject scale = Station.backend(backend, "POST", "api/auth/balanza/" + Station.MAC, null);
            assertEquals(1, scale.getJSONObject("result").getJSONObject("balanza").getInt("operadorId"));
            PieChart chart = activity.findViewById(R.id.pieChart);
            // Slices: under, over, repeated and correct weight.
            assertTrue(DeviceHost.runMainLooper(10000, () -> List.of(1f, 1f, 0f, 2f).equals(slices(chart))));
            // The production label counts all four weighings, whatever their type.
            assertEquals("PT: 4", Station.text(activity, R.id.lbProduction));

            // A second key 8 while an operator is logged in logs the operator out.
            press(activity, KeyEvent.KEYCODE_8);

            assertEquals("OPERARIO NO ASIGNADO", Station.text(activity, R.id.lbOperator));
            assertNull(chart.getData());
            // Logout also resets the last operator stored in SQLite to 0.
            assertEquals(0, DeviceData.getDeviceDataFromSQLite(context).getLastOperatorId());
        } finally {
            Station.stop(home);
        }
    }

    @Test
    public void unknownCodeShowsTheBackendsMessage() throws Exception {
        ActivityController<HomeActivity> home = Station.start(Station.MAC, backend.url());
        try {
            HomeActivity activity = home.get();
            assertTrue(Station.shows(activity, R.id.lbTitle, TITLE, 10000));

            Dialog dialog = login(activity, "11111111");

            // The dialog closes itself after the backend refuses the DNI, and the toast carries
            // the backend's message after "ERROR".
            assertTrue(DeviceHost.runMainLooper(10000, () -> !dialog.isShowing()));
            assertEquals("ERROR\nOperador no encontrado", ShadowToast.getTextOfLatestToast());
            assertEquals("OPERARIO NO ASIGNADO", Station.text(activity, R.id.lbOperator));
        } finally {
            Station.stop(home);
        }
    }

    @Test
    public void knownOperatorLogsInWhileTheBackendIsDown() throws Exception {
        // The device row is seeded directly, since the backend is never reached in this test.
        DeviceData device = new DeviceData();
        device.setDeviceId(1);
        device.setDeviceName("Balanza 01");
        DeviceData.updateDeviceDataOnSQLite(context, device);
        // Kept from an earlier session (as the backend sent it), since closed.
        Operator.addOrUpdateOperatorOnSQLite(context, new Operator(new JSONObject("{\"id\":2,\"codigo\":\"OP002\","
                + "\"dni\":\"47125896\",\"nombre\":\"José\",\"apellido\":\"Huamán\",\"tipoDocumentoId\":1,"
                + "\"fechaCreacion\":\"2026-12-01T08:00:00.000Z\",\"fechaActualizacion\":\"2026-12-01T08:00:00.000Z\"}")));
        // A last operator of 0 means that nobody is logged in when the station starts.
        DeviceData.updateLastOperatorOnSQLite(context, 0);
        // Nothing listens on port 9, so login must find the DNI among the operators stored in
        // SQLite.
        ActivityController<HomeActivity> home = Station.start(Station.MAC, "http://127.0.0.2:9/");
        try {
            HomeActivity activity = home.get();

            login(activity, "47125896");

            assertTrue(Station.shows(activity, R.id.lbOperator, "HUAMÁN JOSÉ", 10000));
            // The offline login still records operator id 2 as the last operator.
            assertEquals(2, DeviceData.getDeviceDataFromSQLite(context).getLastOperatorId());
        } finally {
            Station.stop(home);
        }
    }

    /** Key 8, the DNI on the keypad, then ENTER; returns the login dialog. */
    private static Dialog login(HomeActivity activity, String dni) {
        press(activity, KeyEvent.KEYCODE_8);
        // Valid because press idles the main looper, so the dialog opened by key 8 is already the
        // latest one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LoginDialog);
        for (char digit : dni.toCharArray()) {
            // digit - '0' turns a character into its index; a non-digit character would index
            // outside the array.
            dialog.findViewById(DIGITS[digit - '0']).performClick();
        }
        dialog.findViewById(R.id.keyEnter).performClick();
        return dialog;
    }

    private static void press(HomeActivity activity, int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        // Runs the tasks the key posted, such as showing a dialog, before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<Float> slices(PieChart chart) {
        List<Float> values = new ArrayList<>();
        // An empty list is returned when there is no data, so the wait condition can compare
        // without a null check.
        if (chart.getData() != null) {
            for (PieEntry entry : chart.getData().getDataSet().getEntries()) {
                values.add(entry.getValue());
            }
        }
        return values;
    }
}
