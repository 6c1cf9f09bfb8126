package com.lanrazo.countberry;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.lanrazo.countberry.Entity.Property;
import com.lanrazo.countberry.Principal.HomeActivity;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The weighing station as the backend tests use it: HomeActivity started on a device with a MAC,
 * the API URL and other settings (no scale on the serial port), remote command lines sent to its
 * TCP port, and the backend stand-in's data read over HTTP.
 */
public class Station {

    /** Scale 1 of the backend's data.json, "Balanza 01". */
    public static final String MAC = "02:00:00:00:00:01";

    /** The app's resource network_port. */
    private static final int COMMAND_PORT = 8888;

    /** Saves the API URL and the given property ids and values, then starts HomeActivity. */
    public static ActivityController<HomeActivity> start(String mac, String apiUrl, Object... settings) throws Exception {
        DeviceHost.giveDevice(RuntimeEnvironment.getApplication(), mac, "127.0.0.1", "5e1f0c0ffee00001");
        List<Object> all = new ArrayList<>(List.of(Property.API_URL_ID, apiUrl, Property.SERIAL_PORT_ID, "/nonexistent/ttyS0"));
        all.addAll(Arrays.asList(settings));
        DeviceHost.saveSettings(RuntimeEnvironment.getApplication(), all.toArray());
        return Robolectric.buildActivity(HomeActivity.class).setup();
    }

    /** Takes the activity through pause/stop/destroy, which frees the TCP port. */
    public static void stop(ActivityController<HomeActivity> controller) {
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits up to the given time for the label to show the text; returns whether it did. */
    public static boolean shows(Activity activity, int id, String text, long millis) throws InterruptedException {
        return DeviceHost.runMainLooper(millis, () -> text.equals(text(activity, id)));
    }

    /** One line to the app's TCP command port, as the management server sends it. */
    public static void command(String line) throws Exception {
        for (int attempt = 0; ; attempt++) {
            try (Socket socket = new Socket("127.0.0.1", COMMAND_PORT)) {
                socket.getOutputStream().write((line + "\n").getBytes(StandardCharsets.UTF_8));
                return;
            } catch (ConnectException notYet) {
                if (attempt == 50) {
                    throw notYet;
                }
                DeviceHost.runMainLooper(100, () -> false);
            }
        }
    }

    /** A request to the backend stand-in; returns its reply envelope. */
    public static JSONObject backend(Backend backend, String method, String path, JSONObject body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.url() + path).openConnection();
        connection.setRequestMethod(method);
        if (body != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = connection.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
