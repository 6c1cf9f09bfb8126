/*
 * Loads turn types from the server with a GET on a fixed path and decodes the array reply into
 * TypeTurn entities for the caller. An object reply is reported as a decoding error. A
 * JSONException from any element discards the partial list in favour of a decoding error, and
 * transport or status errors pass through unchanged.
 */
package com.lanrazo.countberry.Repository;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.lanrazo.countberry.DataAccess.HttpConnection;
import com.lanrazo.countberry.DataAccess.HttpConnectionCallbackHttp;
import com.lanrazo.countberry.Entity.TypeTurn;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TypeTurnRepository {

    private static final String GET_TYPE_TURN_ALL = "api/tipoTurno/all/1/100";

    public static void getTypeTurnAll(Context context, RequestQueue queue,
                                                    TypeTurnHttpCallback callback) {
        HttpConnection.call(context, queue, "GET_ALL_TYPE_TURN", Request.Method.GET,
                GET_TYPE_TURN_ALL, null,
                new HttpConnectionCallbackHttp() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        callback.onError(HttpConnection.RESPONSE_DECODING_ERROR_CODE,
                                "Ocurrió un error al obtener la respuesta");
                    }

                    @Override
                    public void onSuccess(JSONArray response) {
                        try {
                            // An empty array produces an empty list delivered through onSuccess,
                            // not an error.
                            List<TypeTurn> typeTurnList = new ArrayList<>();
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject jsonObject = response.getJSONObject(i);
                                typeTurnList.add(new TypeTurn(jsonObject));
                            }
                            callback.onSuccess(typeTurnList);
                        } catch (JSONException e) {
                            // The stack trace is printed, and the caller sees only the generic
                            // decoding code and message, not the JSONException itself.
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
