/*
 * Fetches origins from the server over Volley and turns the JSON replies into Origin entities for
 * the caller. Both static methods issue a GET through HttpConnection.call and adapt its four
 * callback methods into an OriginHttpCallbackHttp. The expected JSON shape is decoded, the other
 * shape is reported as a decoding error, and transport or status errors pass through unchanged.
 * Neither method returns a value, so every outcome reaches the caller only through the callback.
 */
package com.lanrazo.countberry.Repository;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.lanrazo.countberry.DataAccess.HttpConnection;
import com.lanrazo.countberry.DataAccess.HttpConnectionCallbackHttp;
import com.lanrazo.countberry.Entity.Origin;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OriginRepository {

    /**
     * The origin id is appended to this path, so id 12 requests "api/predio/show/12".
     */
    private static final String GET_ORIGIN = "api/predio/show/";
    private static final String GET_ALL_ORIGINS = "api/predio/all/1/100";

    /**
     * Expects a single JSON object; an array reply counts as a decoding failure, not as an empty
     * result.
     */
    public static void getOriginAction(Context context, RequestQueue queue, int originId,
                                        OriginHttpCallbackHttp callback) {

        HttpConnection.call(context, queue, "GET_ORIGIN", Request.Method.GET,
                GET_ORIGIN + originId, null,
                new HttpConnectionCallbackHttp() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        Origin origin = null;
                        try {
                            // If the Origin constructor throws JSONException, callback.onSuccess
                            // is skipped and only onError with the decoding code is delivered, so
                            // the caller sees exactly one outcome.
                            origin = new Origin(response);
                            callback.onSuccess(origin);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onError(HttpConnection.RESPONSE_DECODING_ERROR_CODE,
                                    "Ocurrió un error al obtener la respuesta");
                        }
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

    /**
     * Requests the fixed GET_ALL_ORIGINS path and expects an array; an object reply is reported as
     * a decoding error.
     */
    public static void getAllOriginsAction(Context context, RequestQueue queue,
                                        OriginHttpCallbackHttp callback) {

        HttpConnection.call(context, queue, "GET_ORIGINS", Request.Method.GET,
                GET_ALL_ORIGINS, null,
                new HttpConnectionCallbackHttp() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        callback.onError(HttpConnection.RESPONSE_DECODING_ERROR_CODE,
                                "Ocurrió un error al obtener la respuesta");
                    }

                    @Override
                    public void onSuccess(JSONArray response) {
                        try {
                            // The list is handed over only after every element parses. One bad
                            // element discards the partial list and turns the call into a decoding
                            // error, while an empty array yields an empty list through onSuccess.
                            List<Origin> originList = new ArrayList<>();
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject jsonObject = response.getJSONObject(i);
                                originList.add(new Origin(jsonObject));
                            }
                            callback.onSuccess(originList);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onError(HttpConnection.RESPONSE_DECODING_ERROR_CODE,
                                    "Ocurrió un error al obtener la respuesta");
                        }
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
