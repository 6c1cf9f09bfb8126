/*
 * Resolves a material code to a Material with one GET through HttpConnection.call. The JSON object
 * reply is parsed for MaterialHttpCallbackHttp, and transport and status errors are forwarded
 * unchanged.
 */
package com.lanrazo.countberry.Repository;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.lanrazo.countberry.DataAccess.HttpConnection;
import com.lanrazo.countberry.DataAccess.HttpConnectionCallbackHttp;
import com.lanrazo.countberry.Entity.Material;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MaterialRepository {

  /**
   * Prefix to which the material code is appended as given, with no encoding in this code.
   */
  private static final String GET_MATERIAL = "api/material/show/code/";

  /**
   * Looks up a material by code; for example, materialCode "SKU1" gives api/material/show/code/SKU1.
   * Only a JSON object parses, and an array becomes error code 2.
   */
  public static void getMaterialAction(Context context, RequestQueue queue, String materialCode, MaterialHttpCallbackHttp callback){

    HttpConnection.call(
      context,
      queue,
      "GET_MATERIAL",
      Request.Method.GET,
      GET_MATERIAL + materialCode,
      null,
      new HttpConnectionCallbackHttp() {
        @Override
        public void onSuccess(JSONObject response) {
          // A JSONException from the Material constructor becomes the decoding error, so onSuccess
          // is reached only with a parsed Material.
          try {
            Material newMaterial = new Material(response);
            callback.onSuccess(newMaterial);
          } catch (JSONException e) {
            e.printStackTrace();
            callback
              .onError(HttpConnection.RESPONSE_DECODING_ERROR_CODE, "Ocurrió un error al obtener la respuesta");
          }
        }

        @Override
        public void onSuccess(JSONArray response) {
          callback
            .onError(HttpConnection.RESPONSE_DECODING_ERROR_CODE, "Ocurrió un error al obtener la respuesta");
        }

        @Override
        public void onError(Exception error) {
          // Transport failures keep their original exception for the caller.
          callback.onError(error);
        }

        @Override
        public void onError(int statusCode, String message) {
          // Status failures keep their code and message unchanged.
          callback.onError(statusCode, message);
        }
      }
    );
  }
}
