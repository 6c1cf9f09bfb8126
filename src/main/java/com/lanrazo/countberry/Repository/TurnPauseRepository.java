/*
 * Sends a PUT confirming a turn pause for a scale, with a body holding the pause id and the scale
 * id. The method builds the JSON body first and then hands it to HttpConnection.call. Array
 * replies become decoding errors, and transport or status errors go to the caller's callback.
 */
package com.lanrazo.countberry.Repository;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.lanrazo.countberry.DataAccess.HttpConnection;
import com.lanrazo.countberry.DataAccess.HttpConnectionCallbackHttp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TurnPauseRepository {

    private static final String PUT_TURN_PAUSE_CONFIRM = "api/turnoPausa/confirm";

    public static void PutTurnPauseConfirm(Context context, RequestQueue queue, int turnPauseId, int scaleId,
                                                    TurnPauseHttpCallbackHttp callback) {

        JSONObject body = new JSONObject();
        try {
            // The ids travel as numbers under turnoPausaId and balanzaId in the body; the path
            // itself carries no parameters.
            body.put("turnoPausaId", turnPauseId);
            body.put("balanzaId", scaleId);
        } catch (JSONException e) {
            // If the body cannot be built, the method returns without sending anything and without
            // calling the callback, so the caller receives no outcome.
            e.printStackTrace();
            return;
        }

        HttpConnection.call(context, queue, "PUT_CONFIRM_TURN_PAUSE", Request.Method.PUT,
                PUT_TURN_PAUSE_CONFIRM, body,
                new HttpConnectionCallbackHttp() {
                    @Override
                    public void onSuccess(JSONObject response) {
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
