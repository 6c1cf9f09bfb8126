// Stand-in for the Android tablet that hosts CountBerry: Robolectric plays the device and its
// system, and this class does the host's part and no more. It gives the device an Android id, a
// Wi-Fi MAC and IP and automatic time, saves the run's settings the way the settings screen saves
// them, launches the launcher activity (HomeActivity) through its life cycle, swaps in the
// activity the app restarts into (ResetApp) and keeps the main looper running in real time while
// the app's own threads read the scale, take remote commands and talk to the backend. At the end
// it saves a screenshot and prints the main labels and the app's log file. Not a test:
// stubs/start runs it (mvn test -Dtest=DeviceHost -Dhost.*=...).
package com.lanrazo.countberry;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.lanrazo.countberry.Entity.Property;
import com.lanrazo.countberry.Principal.HomeActivity;
import com.lanrazo.countberry.Utils.LogUtils;

import java.io.FileOutputStream;
import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class DeviceHost {

    private static final int[] LABELS = {R.id.lbTitle, R.id.lbErrorMessage, R.id.lbMainWeight, R.id.lbWeightUnit,
            R.id.lbMainMessage, R.id.lbDescription, R.id.lbRange, R.id.lbOperator, R.id.lbProduction,
            R.id.lbAvailableBoxes, R.id.lbLastWeight, R.id.lbWorkDay, R.id.lbLastServerSyncMessage};

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();

        giveDevice(app, System.getProperty("host.mac", "02:00:00:00:00:01"), System.getProperty("host.ip", "127.0.0.1"),
                System.getProperty("host.androidId", "5e1f0c0ffee00001"));

        // The run's settings, saved as SettingsActivity.onClickSave saves them; the command port
        // has no setting (resource network_port)
        saveSettings(app, Property.API_URL_ID, System.getProperty("host.api", "http://127.0.0.2:5000/"),
                Property.SERIAL_PORT_ID, System.getProperty("host.serial", "target/scale.fifo"),
                Property.SAVE_SOURCE_ID, System.getProperty("host.source", "A"));
        // The app log on, as the switch of the app log screen (LogAppActivity) turns it on
        app.getSharedPreferences(LogUtils.NAME_PREFERENCE, Context.MODE_PRIVATE).edit()
                .putBoolean(LogUtils.KEY_IS_ACTIVE_LOG, true).commit();

        // A spinner's listener hears only a selection that changes it, as on a device
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(HomeActivity.class)
                .create().start().resume().visible();

        // When the running activity has finished and started one of the app's own (HomeActivity's
        // ResetApp), the finished one is destroyed and the started one created in its place
        long end = System.currentTimeMillis() + 1000L * Integer.getInteger("host.seconds", 60);
        Intent[] started = new Intent[1];
        while (true) {
            Activity running = controller.get();
            runMainLooper(end - System.currentTimeMillis(),
                    () -> running.isFinishing() && (started[0] = nextOwnStartedActivity(app)) != null);
            if (started[0] == null) {
                break;
            }
            controller.pause().stop().destroy();
            controller = Robolectric.buildActivity(Class.forName(started[0].getComponent().getClassName())
                    .asSubclass(Activity.class), started[0]).create().start().resume().visible();
            started[0] = null;
        }

        Activity activity = controller.get();
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        String png = System.getProperty("host.screen", "target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        StringBuilder report = new StringBuilder("\n==== Screen (" + png + ")\n");
        for (int id : LABELS) {
            View view = activity.findViewById(id);
            if (view instanceof TextView) {
                report.append(String.format("%-24s %s%n", app.getResources().getResourceEntryName(id),
                        ((TextView) view).getText().toString().replace("\n", " | ")));
            }
        }

        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();

        for (String file : LogUtils.getLogFiles(app)) {
            report.append("==== App log (files/").append(file).append(")\n").append(LogUtils.readLog(app, file));
        }
        System.out.println(report);
    }

    /** The next activity that the app started of its own, passing over other apps' screens. */
    private static Intent nextOwnStartedActivity(Application app) {
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null && app.getPackageName().equals(intent.getComponent().getPackageName())) {
                return intent;
            }
        }
        return null;
    }

    /** What a tablet has: an Android id, a Wi-Fi connection with its MAC and IP, automatic time. */
    public static void giveDevice(Application app, String mac, String ip, String androidId) throws Exception {
        ContentResolver resolver = app.getContentResolver();
        Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, androidId);
        Settings.Global.putInt(resolver, Settings.Global.AUTO_TIME, 1);
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setMacAddress(mac);
        shadowOf(wifiInfo).setInetAddress(InetAddress.getByName(ip));
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifiInfo);
    }

    /** Property ids and values, in pairs, saved as the settings screen saves them. */
    public static void saveSettings(Context context, Object... idsAndValues) {
        List<Property> properties = new ArrayList<>();
        for (int i = 0; i < idsAndValues.length; i += 2) {
            Property property = new Property();
            property.setId((Integer) idsAndValues[i]);
            property.setValue(String.valueOf(idsAndValues[i + 1]));
            property.setCreatedAt(new Date());
            property.setUpdatedAt(new Date());
            properties.add(property);
        }
        Property.savePropertiesOnSQLite(context, properties);
    }

    /**
     * Runs the main looper in real time, as a device's does, for up to the given time or until the
     * condition holds; returns whether it held.
     */
    public static boolean runMainLooper(long millis, BooleanSupplier until) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        for (long last = System.currentTimeMillis(), now; (now = System.currentTimeMillis()) < end; last = now) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
            if (until.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return until.getAsBoolean();
    }
}
