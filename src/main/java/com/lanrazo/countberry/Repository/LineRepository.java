/*
 * Fetches all lines in one GET through HttpConnection.call and parses the JSON array reply into
 * Line entities. Each name is rewritten to include its hall before the list goes to
 * LineHttpCallback. Object replies and parse failures become RESPONSE_DECODING_ERROR_CODE errors.
 */
package com.lanrazo.countberry.Repository;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.lanrazo.countberry.DataAccess.HttpConnection;
import com.lanrazo.countberry.DataAccess.HttpConnectionCallbackHttp;
import com.lanrazo.countberry.Entity.Line;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LineRepository {

  private static final String GET_ALL_LINE = "api/linea/all";

  public static void getAllLines(Context context, RequestQueue queue, LineHttpCallback callback) {
    HttpConnection.call(
      context,
      queue,
      "GET_LINES",
      Request.Method.GET,
      GET_ALL_LINE,
      null,
      new HttpConnectionCallbackHttp() {
        @Override
        public void onSuccess(JSONObject response) {
          // An object reply is rejected; only an array is accepted.
          callback
            .onError(HttpConnection.RESPONSE_DECODING_ERROR_CODE, "Ocurrió un error al obtener la respuesta");
        }

        @Override
        public void onSuccess(JSONArray response) {
          try {
            // One element that fails to parse drops the whole list and reports only the decoding
            // error; an empty array gives an empty list.
            List<Line> newLineList = new ArrayList<>();

            for (int i = 0; i < response.length(); i++) {
              JSONObject currentLineJson = response.getJSONObject(i);
              Line newLine = new Line(currentLineJson);
              // Each name becomes "<line> - <hall>", e.g. line "L1" in hall "H2" gives "L1 - H2";
              // every Line must carry a hall here, since getHall().getName() is called directly.
              newLine.setName(newLine.getName() + " - " + newLine.getHall().getName());
              newLineList.add(newLine);
            }

            callback.onSuccess(newLineList);
          } catch (JSONException e) {
            e.printStackTrace();
            callback
              .onError(HttpConnection.RESPONSE_DECODING_ERROR_CODE, "Ocurrió un error al obtener la respuesta");
          }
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
