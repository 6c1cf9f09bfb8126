/*
 * Tests drive UserRepository.unlockDevice and OriginRepository.getAllOriginsAction through
 * HttpConnection, and turn each callback into a string in replies. They point the static HostURL,
 * HttpConnection.HOST_URL, either at the Backend rule or at a local JDK HttpServer. The unlock
 * helper clears replies, starts the call and pumps the main looper with DeviceHost.runMainLooper
 * until a reply lands, then returns the first string. The local server runs its handler on its own
 * thread. It reads the volatile status and body fields, which reply sets before each call, and it
 * counts hits in requests so a test can show that no request went out.
 */
package com.lanrazo.countberry.DataAccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.lanrazo.countberry.Backend;
import com.lanrazo.countberry.DeviceHost;
import com.lanrazo.countberry.Entity.Origin;
import com.lanrazo.countberry.Repository.OriginHttpCallbackHttp;
import com.lanrazo.countberry.Repository.OriginRepository;
import com.lanrazo.countberry.Repository.UserHttpCallbackHttp;
import com.lanrazo.countberry.Repository.UserRepository;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The reply envelope, read by HttpConnection for every repository call: what reaches the caller's
 * callback for each shape, from the backend stand-in or, for shapes it never sends, from a
 * throwaway server.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpConnectionTest {

    @Rule
    public Backend backend = new Backend();

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * One Volley queue built on the application context, shared by every call in a test.
     */
    private final RequestQueue queue = Volley.newRequestQueue(context);
    /**
     * Holds one entry per callback invocation, as "ok …", "code message" or "exception …". It is
     * cleared before each call so that a wait for a non-empty list means a reply has come.
     */
    private final List<String> replies = new ArrayList<>();
    /**
     * Incremented on the server's handler thread and read on the test thread, hence atomic.
     */
    private final AtomicInteger requests = new AtomicInteger();
    /**
     * Written on the test thread in reply and read on the server's handler thread, hence volatile.
     */
    private volatile int status;
    private volatile String body;
    private HttpServer server;

    @After
    public void stopServer() {
        // Only tests that call serve create a server, so it is null otherwise.
        if (server != null) {
            // A delay of 0 stops at once without waiting for open exchanges, which frees the port
            // before the next test.
            server.stop(0);
        }
    }

    @Test
    public void backendEnvelopesReachTheCallback() throws Exception {
        // Every repository call made after this goes to the backend rule.
        HttpConnection.HOST_URL = backend.url();

        // Code 4821 succeeds with a user object that has "nombre", so the recorder prints the
        // name. Code 9999 reaches onError with code 7 and the backend's message.
        assertEquals("ok Supervisor de línea", unlock("4821"));
        assertEquals("7 Código de desbloqueo no válido", unlock("9999"));

        replies.clear();
        OriginRepository.getAllOriginsAction(context, queue, new OriginHttpCallbackHttp() {
            @Override
            public void onSuccess(Origin origin) {
                replies.add("one " + origin.getName());
            }

            @Override
            public void onSuccess(List<Origin> origins) {
                // Names are appended in the order received, so the list equality below also checks
                // order.
                for (Origin origin : origins) {
                    replies.add(origin.getName());
                }
            }

            @Override
            public void onError(Exception e) {
                replies.add("exception " + e);
            }

            @Override
            public void onError(int code, String message) {
                replies.add(code + " " + message);
            }
        });
        // Waits up to 10000 ms, pumping the main looper, until any callback has fired.
        assertTrue(DeviceHost.runMainLooper(10000, () -> !replies.isEmpty()));
        assertEquals(List.of("Fundo Santa Rosa", "Fundo El Milagro", "Fundo La Esperanza"), replies);
    }

    @Test
    public void shapesTheBackendNeverSends() throws Exception {
        HttpConnection.HOST_URL = serve("127.0.0.2");

        // A null result still reaches onSuccess, as an object with no "nombre", so the recorder
        // prints its JSON text "{}".
        assertEquals("ok {}", reply(200, "{\"status\":\"ok\",\"result\":null}"));
        // Status "ok" with no result key, and an unknown status, both end as code 0. A body with
        // no status at all ends as a decoding error, code 2.
        assertEquals("0 " + HttpConnection.UNDEFINED_ERROR_MESSAGE, reply(200, "{\"status\":\"ok\"}"));
        assertEquals("0 " + HttpConnection.UNDEFINED_ERROR_MESSAGE, reply(200, "{\"status\":\"pending\",\"result\":{}}"));
        assertEquals("2 " + HttpConnection.RESPONSE_DECODING_ERROR_MESSAGE, reply(200, "{\"result\":{}}"));
        // An HTTP 500 is reported as code 6 whatever the body says.
        assertEquals("6 " + HttpConnection.SERVER_ERROR_MESSAGE, reply(500, "{\"status\":\"error\",\"error\":\"caido\"}"));
    }

    @Test
    public void noServerFailsWithoutARequest() throws Exception {
        String local = serve("127.0.0.1");

        for (String url : new String[]{local, ""}) {
            HttpConnection.HOST_URL = url;
            replies.clear();
            UserRepository.unlockDevice(context, queue, "4821", recorder());
            // Reported at once, before any request is queued.
            assertEquals(List.of("1 " + HttpConnection.NO_HOST_ERROR_MESSAGE), replies);
        }
        // The condition never holds, so this pumps the looper for the full 500 ms, giving any
        // stray request time to arrive before the count is checked.
        DeviceHost.runMainLooper(500, () -> false);
        assertEquals(0, requests.get());

        HttpConnection.HOST_URL = "http://127.0.0.2:9/";
        assertEquals("3 " + HttpConnection.NETWORK_ERROR_MESSAGE, unlock("4821"));
    }

    /** Starts the throwaway server on the host; returns its URL. It answers with status and body. */
    private String serve(String host) throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress(host, 0), 0);
        // Every path gets the current status and body, labelled as JSON.
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // Passing bytes.length sets a fixed Content-Length, so the body must be written in
            // full afterwards.
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // The URL carries the port actually bound and ends in "/".
        return "http://" + host + ":" + server.getAddress().getPort() + "/";
    }

    /**
     * Both fields are set before the call starts, so the handler thread sees them when the request
     * arrives.
     */
    private String reply(int status, String body) throws Exception {
        this.status = status;
        this.body = body;
        return unlock("4821");
    }

    /** An unlock call, whose callback receives the reply object as it comes. */
    private String unlock(String code) throws Exception {
        replies.clear();
        UserRepository.unlockDevice(context, queue, code, recorder());
        assertTrue(DeviceHost.runMainLooper(10000, () -> !replies.isEmpty()));
        // Only the first reply is returned; any later callback is ignored.
        return replies.get(0);
    }

    private UserHttpCallbackHttp recorder() {
        return new UserHttpCallbackHttp() {
            @Override
            public void onSuccess(JSONObject user) {
                // A user with "nombre" prints the name; any other object prints its whole JSON
                // text, so an empty result shows as "ok {}".
                replies.add("ok " + (user.has("nombre") ? user.optString("nombre") : user.toString()));
            }

            @Override
            public void onError(Exception e) {
                replies.add("exception " + e);
            }

            @Override
            public void onError(int code, String message) {
                replies.add(code + " " + message);
            }
        };
    }
}
