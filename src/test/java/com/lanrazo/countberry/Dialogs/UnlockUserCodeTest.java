/*
 * Storing false with HomeActivity.saveData before start makes the station open locked behind an
 * UnlockDialog, whose user codes are checked by the Backend rule. A refused code leaves the dialog
 * open and the stored flag false. The accepted code closes the dialog, and loadDataPreferences
 * then returns true.
 */
package com.lanrazo.countberry.Dialogs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.lanrazo.countberry.Backend;
import com.lanrazo.countberry.DeviceHost;
import com.lanrazo.countberry.Principal.HomeActivity;
import com.lanrazo.countberry.R;
import com.lanrazo.countberry.Station;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * After a wrong weight the station starts locked: a supervisor's user code, checked by the
 * backend, unlocks it.
 */
@RunWith(RobolectricTestRunner.class)
public class UnlockUserCodeTest {

    private static final int[] DIGITS = {R.id.key0, R.id.key1, R.id.key2, R.id.key3, R.id.key4,
            R.id.key5, R.id.key6, R.id.key7, R.id.key8, R.id.key9};

    @Rule
    public Backend backend = new Backend();

    @Test
    public void supervisorCodeUnlocksAndUnknownCodeIsRefused() throws Exception {
        // Written before Station.start so the activity finds it as soon as it starts.
        HomeActivity.saveData(RuntimeEnvironment.getApplication(), false);
        ActivityController<HomeActivity> home = Station.start(Station.MAC, backend.url());
        try {
            // Right after start, the latest dialog is the lock dialog.
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof UnlockDialog);

            type(dialog, "1111");
            // Waits for the backend's refusal to come back as a toast.
            assertTrue(DeviceHost.runMainLooper(10000,
                    () -> "Código de desbloqueo no válido".equals(ShadowToast.getTextOfLatestToast())));
            assertTrue(dialog.isShowing());
            assertFalse(HomeActivity.loadDataPreferences(RuntimeEnvironment.getApplication()));

            type(dialog, "4821");
            assertTrue(DeviceHost.runMainLooper(10000, () -> !dialog.isShowing()));
            assertTrue(HomeActivity.loadDataPreferences(RuntimeEnvironment.getApplication()));
        } finally {
            Station.stop(home);
        }
    }

    /**
     * Does not idle the looper; callers wait with DeviceHost.runMainLooper instead.
     */
    private static void type(Dialog dialog, String code) {
        for (char digit : code.toCharArray()) {
            dialog.findViewById(DIGITS[digit - '0']).performClick();
        }
        dialog.findViewById(R.id.keyEnter).performClick();
    }
}
