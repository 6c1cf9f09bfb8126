/*
 * Saves and removes scale configurations on the server and reports only success or failure to the
 * caller. postScaleConfiguration posts the entity's JSON form and succeeds on an object reply.
 * deleteConfigurations sends a PUT for a scale id and succeeds on an array reply. The two methods
 * expect opposite reply shapes, and in each the unexpected shape is reported as a decoding error.
 */
package com.lanrazo.countberry.Repository;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.lanrazo.countberry.DataAccess.HttpConnection;
import com.lanrazo.countberry.DataAccess.HttpConnectionCallbackHttp;
import com.lanrazo.countberry.Entity.ScaleConfiguration;

import org.json.JSONArray;
import org.json.JSONObject;

public class ScaleConfigurationRepository {

    private static final String POST_SCALE_CONFIGURATION = "api/balanzaconfiguracion/store";
    /**
     * The scale id is appended to this path, so scale 3 targets
     * "api/balanzaconfiguracion/deleteBulk/3".
     */
    private static final String DELETE_SCALE_CONFIGURATION = "api/balanzaconfiguracion/deleteBulk/";

    public static void postScaleConfiguration(Context context, RequestQueue queue,
                                              ScaleConfiguration scaleConfiguration,
                                              ScaleConfigurationHttpCallbackHttp callback) {
        // The body comes from asJsonObject at call time. The content of the object reply is
        // ignored; only its arrival counts as success.
        HttpConnection.call(context, queue, "POST_SCALE_CONFIGURATION", Request.Method.POST,
                POST_SCALE_CONFIGURATION, scaleConfiguration.asJsonObject(),
                new HttpConnectionCallbackHttp() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        callback.onSuccess();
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

    public static void deleteConfigurations(Context context, RequestQueue queue,
                                            int scaleId, ScaleConfigurationHttpCallbackHttp callback) {
        // Sent as a PUT with no body, so the scale id appears only in the path.
        HttpConnection.call(context, queue, "DELETE_SCALE_CONFIGURATION", Request.Method.PUT,
                DELETE_SCALE_CONFIGURATION + scaleId, null,
                new HttpConnectionCallbackHttp() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        callback.onError(HttpConnection.RESPONSE_DECODING_ERROR_CODE,
                                "Ocurrió un error al obtener la respuesta");
                    }

                    @Override
                    public void onSuccess(JSONArray response) {
                        // Any array reply, including an empty one, counts as success; its elements
                        // are not inspected.
                        callback.onSuccess();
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
