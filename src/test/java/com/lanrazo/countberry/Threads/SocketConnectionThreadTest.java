/*
 * Starts a HomeActivity through Station and sends it management commands. It waits for the labels
 * each command changes and, for the operator, checks the scale record on the backend. Counters
 * follow from earlier commands: the accumulated amount lowers the available boxes and the reset
 * clears both. The second test sends malformed lines first and shows that a valid line still works
 * afterwards.
 */
package com.lanrazo.countberry.Threads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanrazo.countberry.Backend;
import com.lanrazo.countberry.Entity.Property;
import com.lanrazo.countberry.Principal.HomeActivity;
import com.lanrazo.countberry.R;
import com.lanrazo.countberry.Station;

import java.net.Socket;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The management server drives the station with one line per TCP connection: two leading
 * characters, the option, the fields as &lt;...&gt; and three closing characters.
 */
@RunWith(RobolectricTestRunner.class)
public class SocketConnectionThreadTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void commandsDriveTheStation() throws Exception {
        // The box limit property is set before start; the box counts checked below are read with
        // it in place.
        ActivityController<HomeActivity> home = Station.start(Station.MAC, backend.url(),
                Property.REQUEST_MAX_ALLOWED_BOXES_ID, "1");
        try {
            HomeActivity activity = home.get();
            // The title comes up only once the station has loaded its device data, so commands are
            // sent after it.
            assertTrue(Station.shows(activity, R.id.lbTitle, "Balanza 01 / 127.0.0.1 / 02:00:00:00:00:01 / v1.22.3", 10000));

            Station.command("00*3*<1><1><1><A><><1><ARANDANO 125 G><1><1><><150><125>*3*");
            assertTrue(Station.shows(activity, R.id.lbDescription, "ARANDANO 125 G", 10000));
            // The range label shows the configuration arrived with its margins: 150 with -2/+6
            // gives 148 to 156.
            assertEquals("148 - 156 G", Station.text(activity, R.id.lbRange));

            Station.command("00*9*<1><A><CAJA><50><><2026-12-01 08:00>*9*");
            assertTrue(Station.shows(activity, R.id.lbAvailableBoxes, "CD: 50", 5000));
            Station.command("0011*<A><1><ACUMULADO><5>11*");
            // The accumulated 5 raises production to 5 and lowers available boxes from 50 to 45.
            assertTrue(Station.shows(activity, R.id.lbProduction, "PT: 5", 5000));
            assertEquals("CD: 45", Station.text(activity, R.id.lbAvailableBoxes));
            Station.command("0012*<1><1><REINICIAR CONTADORES>12*");
            assertTrue(Station.shows(activity, R.id.lbProduction, "PT: 0", 5000));
            assertEquals("CD: 0", Station.text(activity, R.id.lbAvailableBoxes));

            Station.command("00*4*<1><45871236><D><1><1>*4*");
            assertTrue(Station.shows(activity, R.id.lbOperator, "QUISPE MARÍA", 10000));
            assertEquals("DNI: 45871236", Station.text(activity, R.id.lbDniOperator));
            JSONObject scale = Station.backend(backend, "POST", "api/auth/balanza/" + Station.MAC, null);
            // The backend's scale record now holds the operator sent in the command.
            assertEquals(1, scale.getJSONObject("result").getJSONObject("balanza").getInt("operadorId"));

            Station.command("00*13<1><1><CAMBIO><2><2><>*13");
            assertTrue(Station.shows(activity, R.id.lbVariety, "Emerald", 10000));
            assertTrue(Station.shows(activity, R.id.lbOrigin, "Fundo El Milagro", 5000));
            // The command changes variety and origin but keeps the configuration description.
            assertEquals("ARANDANO 125 G", Station.text(activity, R.id.lbDescription));
        } finally {
            Station.stop(home);
        }
    }

    @Test
    public void brokenLinesLeaveTheListenerRunning() throws Exception {
        ActivityController<HomeActivity> home = Station.start(Station.MAC, backend.url(),
                Property.REQUEST_MAX_ALLOWED_BOXES_ID, "1");
        try {
            HomeActivity activity = home.get();
            assertTrue(Station.shows(activity, R.id.lbTitle, "Balanza 01 / 127.0.0.1 / 02:00:00:00:00:01 / v1.22.3", 10000));

            // A line that is too short, an empty connection, an unknown option, too few fields and
            // a non-numeric count.
            Station.command("x");
            new Socket("127.0.0.1", 8888).close();
            Station.command("00*Z*<1>*Z*");
            Station.command("00*9*<1><A>*9*");
            Station.command("00*9*<1><A><CAJA><muchas><><2026-12-01 08:00>*9*");
            // Only the non-numeric count produces a visible error.
            assertTrue(Station.shows(activity, R.id.lbErrorMessage, "ERROR SET MAX UND", 5000));

            Station.command("00*9*<1><A><CAJA><7><><2026-12-01 08:00>*9*");
            // A valid line after the broken ones still updates the count, so the listener kept
            // running.
            assertTrue(Station.shows(activity, R.id.lbAvailableBoxes, "CD: 7", 5000));
        } finally {
            Station.stop(home);
        }
    }
}
