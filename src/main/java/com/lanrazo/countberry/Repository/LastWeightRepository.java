/*
 * Posts a weighing record to Pesaje/<deviceId> through HttpConnection.call and reports only
 * success or failure to LastWeightHttpCallback.
 */
package com.lanrazo.countberry.Repository;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.lanrazo.countberry.DataAccess.HttpConnection;
import com.lanrazo.countberry.DataAccess.HttpConnectionCallbackHttp;
import com.lanrazo.countberry.Entity.LastWeight;

import org.json.JSONArray;
import org.json.JSONObject;

public class LastWeightRepository {

  /**
   * Path prefix with no api/ segment, unlike the other repositories; the device id is appended to
   * it.
   */
  private static final String POST_LAST_WEIGHT = "Pesaje/";

  /**
   * deviceId is a String appended raw, so "12" gives Pesaje/12; the body comes from
   * lastWeightToPost.asJsonObject() before the request is sent.
   */
  public static void postLastWeightAction(Context context, RequestQueue queue, String deviceId, LastWeight lastWeightToPost, LastWeightHttpCallback callback){

    JSONObject body = lastWeightToPost.asJsonObject();

    HttpConnection.call(
      context,
      queue,
      "POST_LAST_WEIGHT",
      Request.Method.POST,
      POST_LAST_WEIGHT + deviceId,
      body,
      new HttpConnectionCallbackHttp() {
        // Any JSON object reply counts as success and its content is ignored.
        @Override
        public void onSuccess(JSONObject response) {
          callback.onSuccess();
        }

        // An array reply becomes a decoding error even though no data is read from replies.
        @Override
        public void onSuccess(JSONArray response) {
          callback
            .onError(
              HttpConnection.RESPONSE_DECODING_ERROR_CODE, "Ocurrió un error al obtener la respuesta"
            );
        }

        @Override
        public void onError(Exception error) {
          callback.onError(error);
        }

        @Override
        public void onError(int statusCode, String message) {
          callback.onError(statusCode, message);
        }
      }
    );

  }
}
