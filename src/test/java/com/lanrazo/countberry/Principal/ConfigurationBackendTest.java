/*
 * Runs HomeActivity through the Station helper on a landscape 1280x800 screen, with a device MAC
 * and the test backend's URL. Each test first waits for the title that shows the station has
 * registered. The first test sends remote command *2* and waits for the cloned configurations in
 * SQLite. The second loads one configuration with command *3*, widens its range in the edit
 * dialog, and checks the new range on screen, in the backend's stored margins and in the log of
 * the backend's reply. Station.stop runs in finally so every started activity is torn down.
 */
package com.lanrazo.countberry.Principal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrazo.countberry.Backend;
import com.lanrazo.countberry.DeviceHost;
import com.lanrazo.countberry.Dialogs.UpdateConfigurationDialog;
import com.lanrazo.countberry.Entity.Configuration;
import com.lanrazo.countberry.Entity.Property;
import com.lanrazo.countberry.R;
import com.lanrazo.countberry.Station;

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
import org.robolectric.shadows.ShadowLog;

/**
 * Configurations between the station and the backend: cloned with remote command *2*, and a range
 * edited on the station (long press on a configuration with packaging edition on) sent back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class ConfigurationBackendTest {

    /**
     * Name, IP address, MAC and version; it appears only after the backend has matched the MAC to
     * scale 1.
     */
    private static final String TITLE = "Balanza 01 / 127.0.0.1 / 02:00:00:00:00:01 / v1.22.3";

    @Rule
    public Backend backend = new Backend();

    @Test
    public void remoteCloneCopiesTheBackendsConfigurations() throws Exception {
        ActivityController<HomeActivity> home = Station.start(Station.MAC, backend.url());
        try {
            assertTrue(Station.shows(home.get(), R.id.lbTitle, TITLE, 10000));

            // The command carries the test backend's URL among its bracketed fields, so the clone
            // is taken from that server.
            Station.command("00*2*<1><" + backend.url() + "><1>*2*");

            // Cloning runs in the background, so the main looper runs until SQLite holds all five
            // configurations.
            assertTrue(DeviceHost.runMainLooper(10000,
                    () -> Configuration.getAllConfigurationsFromSQLite(RuntimeEnvironment.getApplication()).size() == 5));
            // Configuration 3 is read back to check that its unit and variety were stored along
            // with it.
            Configuration raspberry = Configuration.getConfigurationFromSQLite(RuntimeEnvironment.getApplication(), 3);
            assertEquals("FRAMBUESA 500 G", raspberry.getDescription());
            assertEquals("kg", raspberry.getUnit().getAbbreviation());
            assertEquals("Heritage", raspberry.getVariety().getName());
        } finally {
            Station.stop(home);
        }
    }

    @Test
    public void editedRangeReachesTheBackend() throws Exception {
        ActivityController<HomeActivity> home = Station.start(Station.MAC, backend.url(),
                Property.PACKAGING_EDITION_ID, "1");
        try {
            HomeActivity activity = home.get();
            assertTrue(Station.shows(activity, R.id.lbTitle, TITLE, 10000));
            Station.command("00*3*<1><1><1><A><><1><ARANDANO 125 G><1><1><><150><125>*3*");
            // The configuration is shown as gross weight minus the lower margin to gross weight
            // plus the upper margin.
            assertTrue(Station.shows(activity, R.id.lbRange, "148 - 156 G", 10000));

            RecyclerView list = activity.findViewById(R.id.recycler);
            // Position 0 is the configuration that the command just loaded; with packaging edition
            // on, a long press opens its edit dialog.
            list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof UpdateConfigurationDialog);
            // One press raises the upper bound by 5, from 156 to 161, and the lower bound stays at
            // 150.
            dialog.findViewById(R.id.jbUntilPositive).performClick();
            dialog.findViewById(R.id.btnSave).performClick();

            // Saved as gross 150, upper margin 11 (161 minus 150) and lower margin 0, which gives
            // 150 - 161.
            assertTrue(Station.shows(activity, R.id.lbRange, "150 - 161 G", 5000));
            // The backend is polled until it stores the same gross weight and margins.
            assertTrue(DeviceHost.runMainLooper(10000, () -> margins(1).equals(List.of(150.0, 11.0, 0.0))));
            // The station takes the backend's reply as a success.
            assertTrue(DeviceHost.runMainLooper(5000, () -> !ShadowLog.getLogsForTag("Update").isEmpty()));
        } finally {
            Station.stop(home);
        }
    }

    /** The backend's stored gross weight and upper and lower margins of a configuration. */
    private List<Double> margins(int id) {
        try {
            // Reads the configuration from the backend through Station.backend, which returns the
            // parsed JSON reply.
            JSONObject configuration = Station.backend(backend, "GET", "api/configuracion/show/" + id, null)
                    .getJSONObject("result");
            return List.of(configuration.getDouble("pesoBrutoIdeal"), configuration.getDouble("margenPositivo"),
                    configuration.getDouble("margenNegativo"));
        } catch (Exception e) {
            // Wraps checked exceptions so that the polling lambda above can call this method.
            throw new IllegalStateException(e);
        }
    }
}
