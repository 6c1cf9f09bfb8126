/*
 * Tests start HomeActivity against the Backend rule, open MainMenuDialog with key 9 and click one
 * of its options. They then work the picker or SKU keypad that option opens and check the labels
 * the choice updates. Pickers fill their RecyclerView from the backend asynchronously, so rows
 * waits for the expected row count before anything is clicked. requestThreads counts the live
 * Volley NetworkDispatcher and CacheDispatcher threads. Equal counts before and after repeated
 * openings show that reopening leaves no extra dispatcher threads running.
 */
package com.lanrazo.countberry.Dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.CacheDispatcher;
import com.android.volley.NetworkDispatcher;
import com.lanrazo.countberry.Backend;
import com.lanrazo.countberry.DeviceHost;
import com.lanrazo.countberry.Principal.HomeActivity;
import com.lanrazo.countberry.R;
import com.lanrazo.countberry.Station;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Key 9 opens the main menu; its pickers list the backend's configurations, varieties and origins,
 * and its keypad looks a SKU up by material code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class MenuDialogsTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void pickersTakeTheBackendsLists() throws Exception {
        ActivityController<HomeActivity> home = Station.start(Station.MAC, backend.url());
        try {
            HomeActivity activity = home.get();
            assertTrue(Station.shows(activity, R.id.lbTitle, "Balanza 01 / 127.0.0.1 / 02:00:00:00:00:01 / v1.22.3", 10000));

            menu(activity, R.id.configuration);
            // The configuration picker lists 5 rows. Picking one sets the description and also the
            // variety label to that configuration's variety.
            pick("ARANDANO 170 G", 5);
            assertTrue(Station.shows(activity, R.id.lbDescription, "ARANDANO 170 G", 5000));
            assertEquals("Emerald", Station.text(activity, R.id.lbVariety));

            menu(activity, R.id.variety);
            pick("Biloxi", 3);
            assertTrue(Station.shows(activity, R.id.lbVariety, "Biloxi", 5000));

            menu(activity, R.id.origin);
            pick("Fundo La Esperanza", 3);
            assertTrue(Station.shows(activity, R.id.lbOrigin, "Fundo La Esperanza", 5000));
            // Changing the origin leaves the chosen configuration in place.
            assertEquals("ARANDANO 170 G", Station.text(activity, R.id.lbDescription));

            // On the keypad, key 2 from the start goes round to the last row and ENTER picks it.
            menu(activity, R.id.origin);
            Dialog picker = ShadowDialog.getLatestDialog();
            // Waits until all 3 origin rows are bound before keys are sent.
            RecyclerView origins = rows(picker, 3);
            picker.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_2));
            shadowOf(Looper.getMainLooper()).idle();
            // Position 2 is the third and last of the three rows.
            View last = origins.findViewHolderForAdapterPosition(2).itemView;
            assertTrue(last.isFocused());
            // The title is read from the row rather than written into the test, so the check holds
            // whatever order the backend sends.
            String lastOrigin = ((TextView) last.findViewById(R.id.title)).getText().toString();
            // A full ENTER press, down and then up, is sent as a hardware key would arrive.
            picker.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            picker.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
            assertTrue(Station.shows(activity, R.id.lbOrigin, lastOrigin, 5000));

            // Opening the pickers again starts no more request threads.
            long threads = requestThreads();
            // Each picker waits until its rows are loaded, so its request has finished, before it
            // is closed with its close button.
            for (int option : new int[]{R.id.variety, R.id.origin}) {
                menu(activity, option);
                rows(ShadowDialog.getLatestDialog(), 3);
                ShadowDialog.getLatestDialog().findViewById(R.id.close).performClick();
            }
            assertEquals(threads, requestThreads());
        } finally {
            Station.stop(home);
        }
    }

    @Test
    public void skuByMaterialCode() throws Exception {
        ActivityController<HomeActivity> home = Station.start(Station.MAC, backend.url());
        try {
            HomeActivity activity = home.get();
            assertTrue(Station.shows(activity, R.id.lbTitle, "Balanza 01 / 127.0.0.1 / 02:00:00:00:00:01 / v1.22.3", 10000));
            menu(activity, R.id.configuration);
            pick("ARANDANO 170 G", 5);
            assertTrue(Station.shows(activity, R.id.lbDescription, "ARANDANO 170 G", 5000));
            String sku = Station.text(activity, R.id.lbSku);

            // Material 999 is unknown to the backend, so the toast carries its message and the SKU
            // label keeps its earlier value.
            sku(activity, R.id.key9, R.id.key9, R.id.key9);
            assertEquals("ERROR\nMaterial no encontrado", ShadowToast.getTextOfLatestToast());
            assertEquals(sku, Station.text(activity, R.id.lbSku));
            // Counted after one lookup has run, so the second lookup must reuse the threads
            // already running.
            long threads = requestThreads();

            sku(activity, R.id.key5, R.id.key0, R.id.key0);
            // Material 500 is found and its SKU is shown.
            assertTrue(Station.shows(activity, R.id.lbSku, "500", 5000));
            assertEquals(threads, requestThreads());
        } finally {
            Station.stop(home);
        }
    }

    /** The menu's SKU keypad: the keys, then ENTER, until the keypad closes. */
    private static void sku(HomeActivity activity, int... keys) throws Exception {
        // Runs the given keys then ENTER; used for both a failing and a succeeding lookup.
        menu(activity, R.id.sku);
        Dialog keypad = ShadowDialog.getLatestDialog();
        for (int key : keys) {
            keypad.findViewById(key).performClick();
        }
        keypad.findViewById(R.id.keyEnter).performClick();
        // The keypad closes itself once the backend has answered, whether the lookup found a match
        // or not.
        assertTrue(DeviceHost.runMainLooper(10000, () -> !keypad.isShowing()));
        // Idles again so that label updates posted after the keypad closes run before the caller
        // checks them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Key 9, then the menu's option. */
    private static void menu(HomeActivity activity, int option) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_9));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog menu = ShadowDialog.getLatestDialog();
        // Checks that key 9 opened the main menu and not some other dialog.
        assertTrue(menu instanceof MainMenuDialog);
        menu.findViewById(option).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The menu closes itself as soon as an option is clicked.
        assertFalse(menu.isShowing());
    }

    /** Waits for the picker to list the backend's rows; returns its list. */
    private static RecyclerView rows(Dialog picker, int rows) throws Exception {
        RecyclerView list = picker.findViewById(R.id.recycler);
        // The child count only reaches the expected number once the adapter has been filled and
        // laid out.
        assertTrue(DeviceHost.runMainLooper(10000, () -> list.getChildCount() == rows));
        return list;
    }

    /** The live threads of Volley request queues. */
    private static long requestThreads() {
        // Thread.getAllStackTraces covers every live thread, so dispatchers from any queue in the
        // process are counted.
        return Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> thread instanceof NetworkDispatcher || thread instanceof CacheDispatcher).count();
    }

    /** Waits for the picker to list the backend's rows, then taps the one with the title. */
    private static void pick(String title, int rows) throws Exception {
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView list = rows(picker, rows);
        View row = null;
        // Scans every bound row; if several rows share the title, the last one wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (title.equals(((TextView) child.findViewById(R.id.title)).getText().toString())) {
                row = child;
            }
        }
        // The title is the failure message, so a missing row is named in the failure.
        assertNotNull(title, row);
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A picker closes itself when a row is picked.
        assertFalse(picker.isShowing());
    }
}
