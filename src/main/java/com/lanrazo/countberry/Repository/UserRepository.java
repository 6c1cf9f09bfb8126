/*
 * Requests a device unlock by sending an online code to the server in a GET path. The object reply
 * is handed to the caller as raw JSON without decoding. An array reply becomes a decoding error,
 * and other failures pass through.
 */
package com.lanrazo.countberry.Repository;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.lanrazo.countberry.DataAccess.HttpConnection;
import com.lanrazo.countberry.DataAccess.HttpConnectionCallbackHttp;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserRepository {

    private static final String GET_UNLOCK = "api/Usuario/unlock/";

    public static void unlockDevice(Context context, RequestQueue queue,
                                                   String onlineCode, UserHttpCallbackHttp callback) {

        // onlineCode is appended directly as the last path segment, so code "AB12" requests
        // "api/Usuario/unlock/AB12".
        HttpConnection.call(context, queue, "GET_UNLOCK", Request.Method.GET,
                GET_UNLOCK + onlineCode, null,
                new HttpConnectionCallbackHttp() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        // No field of the reply is checked here; interpreting it is left to the
                        // callback.
                        callback.onSuccess(response);
                    }

                    @Override
                    public void onSuccess(JSONArray response) {
                        callback.onError(HttpConnection.RESPONSE_DECODING_ERROR_CODE,
                                "Ocurrió un error al obtener la respuesta");
                    }

                    @Override
                    public void onError(Exception exception) {
                        callback.onError(exception);
                    }

                    @Override
                    public void onError(int statusCode, String message) {
                        callback.onError(statusCode, message);
                    }
                });
    }

}
