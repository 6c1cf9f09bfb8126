/*
 * Posts a ScaleWorkDay entity to the server and reports only whether the post succeeded. The
 * entity's JSON form is sent through HttpConnection.call. An object reply means success whatever
 * its content, an array reply is reported as a decoding error, and transport or status errors pass
 * straight to the caller's callback.
 */
package com.lanrazo.countberry.Repository;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.lanrazo.countberry.DataAccess.HttpConnection;
import com.lanrazo.countberry.DataAccess.HttpConnectionCallbackHttp;
import com.lanrazo.countberry.Entity.ScaleWorkDay;

import org.json.JSONArray;
import org.json.JSONObject;

public class ScaleWorkDayRepository {

    private static final String POST_SCALE_WORK_DAY = "api/balanza/update/turno";

    public static void postScaleWorkDay(Context context, RequestQueue queue,
                                              ScaleWorkDay entity,
                                              ScaleWorkDayHttpCallbackHttp callback) {
        // entity must not be null, since asJsonObject is called on it before the request is handed
        // to HttpConnection.call.
        HttpConnection.call(context, queue, "POST_SCALE_WORK_DAY", Request.Method.POST,
                POST_SCALE_WORK_DAY, entity.asJsonObject(),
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

}
