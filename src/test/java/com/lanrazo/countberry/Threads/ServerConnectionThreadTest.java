/*
 * Starts a HomeActivity through Station against the Backend rule or against an address with no
 * server. It stores productions in SQLite and sends the shift-opening command, which triggers an
 * upload. The first test waits for the rows to be accepted and deleted and checks the operator's
 * total on the backend. The second test checks that failures show in red and that the rows stay
 * pending. Every test stops its activity in a finally block.
 */
package com.lanrazo.countberry.Threads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanrazo.countberry.Backend;
import com.lanrazo.countberry.DeviceHost;
import com.lanrazo.countberry.Entity.DeviceData;
import com.lanrazo.countberry.Entity.Production;
import com.lanrazo.countberry.Principal.HomeActivity;
import com.lanrazo.countberry.R;
import com.lanrazo.countberry.Station;
import com.lanrazo.countberry.Utils.DateUtils;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The server thread shows whether the backend answers and, once an upload is flagged (here by
 * opening a shift with remote command *5*), posts the productions waiting in SQLite.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerConnectionThreadTest {

    /**
     * Sent unchanged by both tests through Station.command, so both uploads start the same way.
     */
    private static final String OPEN_SHIFT = "00*5*<1><7><2026-12-01 06:00><><A><>*5*";

    @Rule
    public Backend backend = new Backend();

    /**
     * The same application context the activity uses, so rows added here land in the database it
     * uploads from.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void pendingProductionIsPostedAndDeletedOnceAccepted() throws Exception {
        ActivityController<HomeActivity> home = Station.start(Station.MAC, backend.url());
        try {
            HomeActivity activity = home.get();
            // Waits up to 10000 ms for the connection label before any data is stored.
            assertTrue(Station.shows(activity, R.id.lbErrorMessage, "CONECTADO A: 127.0.0.2", 10000));
            // Two weighings saved while offline; the backend already got the first one.
            Production known = production(1);
            // Registers the first production on the backend before it is stored locally, so the
            // upload meets a row the server already has.
            Station.backend(backend, "POST", "api/produccion/store", known.asJsonObject());
            known.addProductionToSQLite(context);
            production(2).addProductionToSQLite(context);

            Station.command(OPEN_SHIFT);

            // The rows disappear from SQLite only after the upload succeeds; the wait allows up to
            // 20000 ms.
            assertTrue(DeviceHost.runMainLooper(20000, () -> Production.listAllProductionsFromSQLite(context).isEmpty()));
            assertTrue(Station.shows(activity, R.id.lbLastServerSyncMessage, "PRODUCCION ACTUALIZADA CON EXITO", 10000));
            JSONObject mine = Station.backend(backend, "GET", "api/produccion/productionOperator/1?dni=45871236", null)
                    .getJSONArray("results").getJSONObject(0);
            // A total of 2, not 3: the row the backend already had is not counted twice.
            assertEquals(2, mine.getInt("total"));
            assertEquals("CONECTADO A: 127.0.0.2", Station.text(activity, R.id.lbErrorMessage));
        } finally {
            // In finally, so the activity is torn down even when an assertion fails.
            Station.stop(home);
        }
    }

    @Test
    public void unreachableBackendKeepsProductionPending() throws Exception {
        // The device data is stored directly, since no server will answer to provide it.
        DeviceData device = new DeviceData();
        device.setDeviceId(1);
        device.setDeviceName("Balanza 01");
        DeviceData.updateDeviceDataOnSQLite(context, device);
        // Nothing answers at this address, so the label reports no connection.
        ActivityController<HomeActivity> home = Station.start(Station.MAC, "http://127.0.0.2:9/");
        try {
            HomeActivity activity = home.get();
            assertTrue(Station.shows(activity, R.id.lbErrorMessage, "SIN CONEXION: 127.0.0.2", 10000));
            assertRed(activity);
            production(1).addProductionToSQLite(context);

            Station.command(OPEN_SHIFT);

            assertTrue(Station.shows(activity, R.id.lbErrorMessage, "ERROR GUARDAR PRODUCCIÓN", 15000));
            assertRed(activity);
            // Back among the rows waiting for an upload.
            assertEquals(1, Production.listAllProductionFromSQLite(context).size());
        } finally {
            Station.stop(home);
        }
    }

    private static void assertRed(HomeActivity activity) {
        // Compares the label's current text colour with the red colour resource.
        assertEquals(ContextCompat.getColor(activity, R.color.red),
                ((TextView) activity.findViewById(R.id.lbErrorMessage)).getCurrentTextColor());
    }

    /** A correct weighing of operator 1 on scale 1, as the serial thread stores it. */
    private static Production production(int counter) {
        // Each field is set by hand; counter is the only value that changes between calls.
        Production production = new Production();
        production.setDeviceId(1);
        production.setDeviceName("Balanza 01");
        production.setRealGrossWeight(152);
        production.setIdealGrossWeight(150);
        production.setProductionCounter(counter);
        production.setConfigurationId("1");
        production.setTypeWeightId(1);
        production.setOperatorWeigherId("1");
        production.setCreatedAt(DateUtils.getCurrentUTCDatetime());
        return production;
    }
}
