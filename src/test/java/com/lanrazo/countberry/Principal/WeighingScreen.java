package com.lanrazo.countberry.Principal;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.lanrazo.countberry.DeviceHost;
import com.lanrazo.countberry.Station;
import com.lanrazo.countberry.Entity.Configuration;
import com.lanrazo.countberry.Entity.DeviceData;
import com.lanrazo.countberry.Entity.Property;
import com.lanrazo.countberry.R;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The weighing screen of one test: scale 1 ("Balanza 01") stored as registered, with its
 * configurations on keys 1, 2..., HomeActivity started with the given settings, and a FIFO on the
 * serial port that plays the scale. Close it to take the activity through pause/stop/destroy.
 */
public class WeighingScreen implements AutoCloseable {

    public final Application app = RuntimeEnvironment.getApplication();
    public HomeActivity activity;
    private ActivityController<HomeActivity> controller;
    private RandomAccessFile scale;

    /** A configuration in grams, code "C" + id, net 30 g under the gross weight, tare 20 g. */
    public static Configuration configuration(int id, String description, double gross, double lower, double upper) throws Exception {
        String dates = "fechaCreacion:'2024-03-05T14:07:09.000Z',fechaActualizacion:'2024-03-05T14:07:09.000Z'";
        return new Configuration(new JSONObject(String.format(Locale.ROOT, "{id:%d,codigo:'C%d',descripcion:'%s',"
                + "pesoBrutoIdeal:%s,pesoNetoIdeal:%s,destare:20,margenNegativo:%s,margenPositivo:%s,deshidratacion:0,"
                + "conteoUnidades:false,unidad:{id:2,codigo:'GR',nombre:'Gramo',abreviatura:'g',conversor:1,%s},"
                + "numerTeclado:'%d',%s}", id, id, description, gross, gross - 30, lower, upper, dates, id, dates)));
    }

    /** The device's Wi-Fi and its record in SQLite, with the configurations on keys 1, 2... */
    public WeighingScreen device(int selectedConfigurationId, Configuration... configurations) throws Exception {
        DeviceHost.giveDevice(app, Station.MAC, "127.0.0.1", "5e1f0c0ffee00001");
        DeviceData device = new DeviceData();
        device.setDeviceId(1);
        device.setDeviceName("Balanza 01");
        List<String> keys = new ArrayList<>();
        for (Configuration configuration : configurations) {
            configuration.addOrUpdateOnSQLite(app);
            keys.add(String.valueOf(configuration.getId()));
        }
        device.setQuickAccessConfiguration(String.join("|", keys));
        device.setLastConfigurationId(selectedConfigurationId);
        DeviceData.updateDeviceDataOnSQLite(app, device);
        return this;
    }

    /**
     * Starts HomeActivity with no server (API URL ""), unless the settings give one, and the serial
     * port at the given path: a FIFO there is opened as the scale.
     */
    public WeighingScreen open(File serialPort, Object... settings) throws Exception {
        DeviceHost.saveSettings(app, Property.API_URL_ID, "", Property.SERIAL_PORT_ID, serialPort.getPath());
        DeviceHost.saveSettings(app, settings);
        if (serialPort.exists()) {
            // Read/write never waits for the other end of a FIFO.
            scale = new RandomAccessFile(serialPort, "rw");
        }
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        activity = controller.get();
        idle();
        return this;
    }

    /** A new FIFO in the folder, to be the serial port. */
    public static File fifo(File folder) throws Exception {
        File fifo = new File(folder, "scale");
        assertTrue(new ProcessBuilder("mkfifo", fifo.getPath()).start().waitFor() == 0);
        return fifo;
    }

    /** One frame from the scale, then the main looper runs until the screen shows its effect. */
    public void frame(String frame, BooleanSupplier shown) throws Exception {
        scale.write((frame + "\r\n").getBytes(StandardCharsets.US_ASCII));
        assertTrue(frame + " shows " + text(R.id.lbMainWeight) + " / " + text(R.id.lbMainMessage),
                DeviceHost.runMainLooper(10000, shown));
    }

    public static void waitFor(String what, BooleanSupplier condition) throws Exception {
        assertTrue("waiting for " + what, DeviceHost.runMainLooper(10000, condition));
    }

    public String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A key of the station's keypad, as the activity gets it when no view takes it. */
    public void key(int keyCode) {
        activity.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Override
    public void close() throws Exception {
        if (controller != null) {
            controller.pause().stop().destroy();
            idle();
        }
        if (scale != null) {
            scale.close();
        }
    }
}
