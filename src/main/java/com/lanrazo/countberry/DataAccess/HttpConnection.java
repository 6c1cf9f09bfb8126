/*
 * Sends JSON requests through a Volley queue to the server at the static HOST_URL and turns each
 * outcome into a call on an HttpConnectionCallbackHttp. call first checks that the host part of
 * HOST_URL is a valid IP address, then queues a tagged request that has JSON headers, a 15-second
 * timeout and no retries. Successful replies are unwrapped from a status envelope, and Volley
 * failures are mapped to the numeric codes and messages declared here. checkConnection is a
 * separate reachability probe that opens and closes a raw TCP socket.
 */
package com.lanrazo.countberry.DataAccess;

import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.lanrazo.countberry.Utils.NetworkUtils;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpConnection {

    public static final String NO_HOST_ERROR_MESSAGE = "Host no configurado. Por favor, ir a configuración de servidor";
    public static final String NETWORK_ERROR_MESSAGE = "Ocurrió un error de conexión";
    public static final String TIMEOUT_ERROR_MESSAGE = "Ocurrió un error de tiempo de espera";
    public static final String AUTH_ERROR_MESSAGE = "Ocurrió un error de autenticación";
    public static final String SERVER_ERROR_MESSAGE = "Ocurrió un error en el servidor";
    public static final String UNDEFINED_ERROR_MESSAGE = "Ocurrió un error desconocido";
    public static final String RESPONSE_DECODING_ERROR_MESSAGE = "Ocurrió un error al obtener la respuesta";

    /**
     * Each code pairs with the message of the same name; CUSTOM_ERROR_CODE carries the server's
     * own error text instead.
     */
    public static final int NO_HOST_ERROR_CODE = 1;
    public static final int RESPONSE_DECODING_ERROR_CODE = 2;
    public static final int NETWORK_ERROR_CODE = 3;
    public static final int TIMEOUT_ERROR_CODE = 4;
    public static final int AUTH_ERROR_CODE = 5;
    public static final int SERVER_ERROR_CODE = 6;
    public static final int CUSTOM_ERROR_CODE = 7;
    public static final int UNDEFINED_ERROR_CODE = 0;

    public static final int DEFAULT_TIMEOUT_MS = 15000;
    public static final int DEFAULT_MAX_RETRIES = 0;

    /**
     * Shared mutable base address that must be set before any call; urlWithParams is appended to
     * it unchanged.
     */
    public static String HOST_URL = "";

    /**
     * Blocks for up to 3000 ms while connecting; any exception, such as a non-numeric port, a
     * refused connection or a timeout, yields false, as does a host that fails the IP check.
     */
    public static boolean checkConnection() {
        try {
            String[] hostData = NetworkUtils.getHostAndPortFromUrl(HOST_URL);
            String host = hostData[0];
            String portStr = hostData[1];
            if (NetworkUtils.checkValidIpAddress(host)) {
                int port = Integer.parseInt(portStr);
                Socket socket = new Socket();
                socket.connect(new InetSocketAddress(host, port), 3000);
                socket.close();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void call(Context context, RequestQueue requestQueue,
                            final String tag,
                            int method,
                            String urlWithParams,
                            JSONObject jsonObject,
                            final HttpConnectionCallbackHttp callback) {
        String[] hostData = NetworkUtils.getHostAndPortFromUrl(HOST_URL);
        String hostname = hostData[0];
        // The host check comes before anything is built; on failure the callback gets
        // NO_HOST_ERROR_CODE immediately and no request is queued.
        if (!NetworkUtils.checkValidIpAddress(hostname)) {
            callback.onError(NO_HOST_ERROR_CODE, NO_HOST_ERROR_MESSAGE);
            return;
        }
        String url = HOST_URL + urlWithParams;

        Log.e(tag + " -> METHOD", method + "");
        Log.e(tag + " -> URL", url);
        if (jsonObject != null) Log.e(tag + " -> BODY", jsonObject.toString());

        // The token is read once per call and captured, so every header request for this call
        // sends the same value.
        final String finalToken = getAppToken(context);

        JsonObjectRequest request = new JsonObjectRequest(
                method,
                url,

                jsonObject,

                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        processSuccessfulResponse(tag, response, callback);
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        processFailResponse(context, requestQueue, error, callback);
                    }
                }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Volley asks for the headers when it sends the request, not when the request is
                // built.
                return getRequestHeaders(tag, finalToken);
            }
        };

        // The request gets one attempt of 15000 ms: the retry count is 0 and the backoff
        // multiplier 1.0 leaves the timeout unchanged.
        request.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_TIMEOUT_MS, DEFAULT_MAX_RETRIES, 1.0f));
        // The tag is what lets cancelCall(requestQueue, tag) drop this request.
        request.setTag(tag);
        requestQueue.add(request);
    }

    /**
     * Unwraps the reply: {"status":"ok","result":{...}} passes the object, "result": null passes
     * an empty object, "results": [...] passes the array, and "ok" with neither key is an
     * undefined error.
     */
    private static void processSuccessfulResponse(String tag, JSONObject response, HttpConnectionCallbackHttp dataSourceEvents) {
        Log.e(tag + " -> RESPONSE", response.toString());
        try {
            String finalStatus = response.getString("status");
            if (finalStatus.equals("ok")) {
                if (response.has("result"))
                    if (!response.isNull("result"))
                        dataSourceEvents.onSuccess(response.getJSONObject("result"));
                    else // response with no data
                        dataSourceEvents.onSuccess(new JSONObject());

                else if (response.has("results"))
                    dataSourceEvents.onSuccess(response.getJSONArray("results"));
                else
                    dataSourceEvents.onError(UNDEFINED_ERROR_CODE, UNDEFINED_ERROR_MESSAGE);
            } else if (finalStatus.equals("error")) {
                // If an "error" status has no "error" key, getString throws and the caller gets
                // the decoding error instead.
                dataSourceEvents.onError(CUSTOM_ERROR_CODE, response.getString("error"));
            } else {
                dataSourceEvents.onError(UNDEFINED_ERROR_CODE, UNDEFINED_ERROR_MESSAGE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            dataSourceEvents.onError(RESPONSE_DECODING_ERROR_CODE, RESPONSE_DECODING_ERROR_MESSAGE);
        }
    }

    /**
     * Checks run in order; Volley's NoConnectionError is a NetworkError, so it is reported with
     * the network code, and any unmatched error type reaches onError(Exception) as is.
     */
    private static void processFailResponse(Context context, RequestQueue requestQueue, VolleyError error, HttpConnectionCallbackHttp dataSourceEvents) {
        error.printStackTrace();
        if (error instanceof NetworkError) {
            dataSourceEvents.onError(NETWORK_ERROR_CODE, NETWORK_ERROR_MESSAGE);
        } else if (error instanceof TimeoutError) {
            dataSourceEvents.onError(TIMEOUT_ERROR_CODE, TIMEOUT_ERROR_MESSAGE);
        } else if (error instanceof AuthFailureError) {
            onAuthFailureAction(context, requestQueue);
        } else if (error instanceof ServerError) {
            dataSourceEvents.onError(SERVER_ERROR_CODE, SERVER_ERROR_MESSAGE);
        } else if (error instanceof ParseError) {
            dataSourceEvents.onError(RESPONSE_DECODING_ERROR_CODE, RESPONSE_DECODING_ERROR_MESSAGE);
        } else dataSourceEvents.onError(error);
    }

    /**
     * The Authorization header is added only when a token exists; the header map is also logged
     * under the call's tag.
     */
    private static Map<String, String> getRequestHeaders(String tag, String currentToken) {

        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json; charset=utf-8");
        if (currentToken != null)
            headers.put("Authorization", "Bearer " + currentToken);

        Log.e(tag + " -> HEADERS", headers.toString());

        return headers;
    }

    public static void cancelCall(RequestQueue requestQueue, final String tag) {
        // Matches only requests tagged with this tag in call.
        requestQueue.cancelAll(tag);
    }

    // Cancels every pending request in the queue
    private static void onAuthFailureAction(Context context, RequestQueue requestQueue) {
        try {
            requestQueue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // No token is stored, so requests are sent without an Authorization header
    private static String getAppToken(Context context) {
        return null;
    }
}
