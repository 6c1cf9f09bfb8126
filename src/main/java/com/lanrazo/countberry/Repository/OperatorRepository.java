/*
 * Opens an operator session on a device by PUT through HttpConnection.call and reports the outcome
 * to OperatorHttpCallbackHttp. A JSON object reply with an id becomes an Operator. A reply without
 * an id is still a success carrying null. Arrays and parse failures become
 * RESPONSE_DECODING_ERROR_CODE errors.
 */
package com.lanrazo.countberry.Repository;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.lanrazo.countberry.DataAccess.HttpConnection;
import com.lanrazo.countberry.DataAccess.HttpConnectionCallbackHttp;
import com.lanrazo.countberry.Entity.Operator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OperatorRepository {

  /**
   * Fixed path; the operator and the device go in the body, not the path.
   */
  private static final String PUT_OPERATOR = "api/operador/SessionBalanzas";

  /**
   * Opens an operator session by PUT on the SessionBalanzas path. The body keys
   * OperadorDni and balanzaId are sent exactly as written. If the body cannot be built, the method
   * returns without calling the callback.
   */
  public static void getOperatorAction(Context context, RequestQueue queue, String operatorDni, int deviceId, OperatorHttpCallbackHttp callback){

    JSONObject body = new JSONObject();
    try {
      body.put("OperadorDni", operatorDni);
      body.put("balanzaId", deviceId);
    } catch (JSONException e) {
      e.printStackTrace();
      return;
    }

    HttpConnection.call(
      context,
      queue,
      "PUT_SESSION_OPERATOR",
      Request.Method.PUT,
      PUT_OPERATOR,
      body,
      new HttpConnectionCallbackHttp() {
        @Override
        public void onSuccess(JSONObject response) {
          try {
            // The presence of id separates an operator reply from any other object; callers must
            // handle a null operator inside onSuccess, because no error callback is raised for it.
            if(response.has("id")){
              Operator currentOperator = new Operator(response);
              callback.onSuccess(currentOperator);
            }
            else{
              callback.onSuccess(null);
            }
          }
          catch (JSONException e) {
            e.printStackTrace();
            callback
              .onError(HttpConnection.RESPONSE_DECODING_ERROR_CODE, "Ocurrió un error al obtener la respuesta");
          }
        }

        @Override
        public void onSuccess(JSONArray response) {
          // An array is not an accepted session reply.
          callback
            .onError(HttpConnection.RESPONSE_DECODING_ERROR_CODE, "Ocurrió un error al obtener la respuesta");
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
