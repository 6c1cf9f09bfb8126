/*
 * Checks how the station registers with the backend by its MAC when HomeActivity starts through
 * Station. A known MAC gets scale 1, whose id, code and token are stored in SQLite. The reset
 * endpoints answer that test with the scale's data. A MAC the backend does not know is registered
 * as scale 3, and a restart against an unreachable address still shows that scale from SQLite.
 * With no stored scale and no backend, the screen reports the station as not configured and
 * nothing is stored.
 */
package com.lanrazo.countberry.Principal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanrazo.countberry.Backend;
import com.lanrazo.countberry.DeviceHost;
import com.lanrazo.countberry.Entity.DeviceData;
import com.lanrazo.countberry.R;
import com.lanrazo.countberry.Repository.DeviceHttpCallbackHttp;
import com.lanrazo.countberry.Station;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * On its first start the station registers with the backend by its MAC and keeps the scale's
 * data in SQLite; the title shows the scale's name.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceRegistrationTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void knownMacTakesItsScale() throws Exception {
        ActivityController<HomeActivity> home = Station.start(Station.MAC, backend.url());
        try {
            assertTrue(Station.shows(home.get(), R.id.lbTitle, "Balanza 01 / 127.0.0.1 / 02:00:00:00:00:01 / v1.22.3", 10000));
            DeviceData device = DeviceData.getDeviceDataFromSQLite(RuntimeEnvironment.getApplication());
            assertEquals(1, device.getDeviceId());
            assertEquals("BAL-01", device.getDeviceCode());
            assertEquals("5f2b8c0d1e7a4c39a6b1d2e3f4a5b6c7", device.getDeviceToken());

            // The backend's replies to the counter and configuration resets carry the scale.
            List<DeviceData> replies = new CopyOnWriteArrayList<>();
            // Collects successful replies; any error reply throws an AssertionError carrying its
            // exception or message.
            DeviceHttpCallbackHttp callback = new DeviceHttpCallbackHttp() {
                @Override
                public void onSuccess(DeviceData newDeviceData) {
                    replies.add(newDeviceData);
                }

                @Override
                public void onError(Exception e) {
                    throw new AssertionError(e);
                }

                @Override
                public void onError(int statusCode, String message) {
                    throw new AssertionError(message);
                }
            };
            // Both requests go through the activity's request queue for device 1, and their
            // callbacks run on the main looper.
            DeviceData.putDeviceReset(home.get(), home.get().getRequestQueue(), 1, callback);
            DeviceData.putResetConfigurationsAll(home.get(), home.get().getRequestQueue(), 1, callback);
            // Runs the main looper until both replies are in, for at most 10 s.
            assertTrue(DeviceHost.runMainLooper(10000, () -> replies.size() == 2));
            assertEquals("Balanza 01", replies.get(0).getDeviceName());
            assertEquals("Balanza 01", replies.get(1).getDeviceName());
        } finally {
            Station.stop(home);
        }
    }

    @Test
    public void newMacIsRegisteredAndKeptForTheNextStart() throws Exception {
        // A MAC that is absent from the backend's data, so the start has to register it.
        String mac = "02:00:00:00:00:0A";
        ActivityController<HomeActivity> home = Station.start(mac, backend.url());
        try {
            assertTrue(Station.shows(home.get(), R.id.lbTitle, "Balanza 03 / 127.0.0.1 / " + mac + " / v1.22.3", 10000));
            // The backend assigned id 3 to the new scale, and that id is now stored locally.
            assertEquals(3, DeviceData.getDeviceDataFromSQLite(RuntimeEnvironment.getApplication()).getDeviceId());
        } finally {
            Station.stop(home);
        }

        // Restarted with the backend out of reach: the scale comes from SQLite.
        home = Station.start(mac, "http://127.0.0.2:9/");
        try {
            assertTrue(Station.shows(home.get(), R.id.lbTitle, "Balanza 03 / 127.0.0.1 / " + mac + " / v1.22.3", 5000));
        } finally {
            Station.stop(home);
        }
    }

    @Test
    public void unreachableBackendLeavesTheStationUnconfigured() throws Exception {
        ActivityController<HomeActivity> home = Station.start(Station.MAC, "http://127.0.0.2:9/");
        try {
            assertTrue(Station.shows(home.get(), R.id.lbMainMessage, "EQUIPO NO CONFIGURADO", 10000));
            // With no scale, the name part of the title is "-", and the IP, MAC and version are
            // still shown.
            assertEquals("- / 127.0.0.1 / 02:00:00:00:00:01 / v1.22.3", Station.text(home.get(), R.id.lbTitle));
            assertNull(DeviceData.getDeviceDataFromSQLite(RuntimeEnvironment.getApplication()));
        } finally {
            Station.stop(home);
        }
    }
}
