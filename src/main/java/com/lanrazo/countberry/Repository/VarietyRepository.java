/*
 * Fetches varieties from the server and turns the JSON replies into Variety objects for the
 * caller's VarietyHttpCallbackHttp. Each action builds a relative path and passes it to
 * HttpConnection.call as a GET with no body. It then adapts the generic HTTP callback: the
 * expected JSON shape is parsed, and the other shape or any parse failure becomes
 * RESPONSE_DECODING_ERROR_CODE with a fixed message. Connection and server errors pass through
 * unchanged.
 */
package com.lanrazo.countberry.Repository;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.lanrazo.countberry.DataAccess.HttpConnection;
import com.lanrazo.countberry.DataAccess.HttpConnectionCallbackHttp;
import com.lanrazo.countberry.Entity.Variety;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VarietyRepository {

    private static final String GET_VARIETY = "api/variedad/show/";
    private static final String GET_ALL_VARIETIES = "api/variedad/all/1/100";

    /**
     * Appends the id to the show path, so id 7 requests "api/variedad/show/7". A single variety is
     * expected as a JSON object.
     */
    public static void getVarietyAction(final Context context, final RequestQueue requestQueue, final int id, final VarietyHttpCallbackHttp callback) {

        String url = GET_VARIETY + id;
        HttpConnection.call(context, requestQueue, "GET_VARIETY", Request.Method.GET, url, null, new HttpConnectionCallbackHttp() {
            @Override
            public void onSuccess(JSONObject jsonResponse) {
                try {
                    // Any JSONException thrown while building the Variety is reported as a
                    // decoding error, so onSuccess only ever receives a fully built entity.
                    Variety variety = new Variety(jsonResponse);
                    callback.onSuccess(variety);
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onError(HttpConnection.RESPONSE_DECODING_ERROR_CODE, "Ocurri\u00f3 un error al obtener la respuesta");
                }
            }

            @Override
            public void onSuccess(JSONArray jsonResponse) {
                // An array reply counts as malformed here because only one object is expected.
                callback.onError(HttpConnection.RESPONSE_DECODING_ERROR_CODE, "Ocurri\u00f3 un error al obtener la respuesta");
            }

            @Override
            public void onError(Exception exception) {
                // Both error overloads forward what the connection layer reports without changing
                // it.
                callback.onError(exception);
            }

            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }
        });

    }

    /**
     * Requests a fixed list path with no caller parameters. The reply must be a JSON array; an
     * object reply is reported as a decoding error.
     */
    public static void getAllVarietiesAction(final Context context, final RequestQueue requestQueue, final VarietyHttpCallbackHttp callback) {

        HttpConnection.call(context, requestQueue, "GET_ALL_VARIETIES", Request.Method.GET, GET_ALL_VARIETIES, null, new HttpConnectionCallbackHttp() {
            @Override
            public void onSuccess(JSONObject jsonResponse) {
                callback.onError(HttpConnection.RESPONSE_DECODING_ERROR_CODE, "Ocurri\u00f3 un error al obtener la respuesta");
            }

            @Override
            public void onSuccess(JSONArray jsonResponse) {
                try {
                    List<Variety> varietiesList = new ArrayList<Variety>();
                    // One bad element aborts the whole parse, so the caller gets the error and no
                    // partial list. An empty array yields an empty list through onSuccess.
                    for (int i=0; i<jsonResponse.length(); i++) {
                        JSONObject jsonObject = jsonResponse.getJSONObject(i);
                        Variety variety = new Variety(jsonObject);
                        varietiesList.add(variety);
                    }

                    callback.onSuccess(varietiesList);
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onError(HttpConnection.RESPONSE_DECODING_ERROR_CODE, "Ocurri\u00f3 un error al obtener la respuesta");
                }
            }

            @Override
            public void onError(Exception exception) {
                callback.onError(exception);
            }

            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }
        });

    }

}
