/*
 * Sends device requests through HttpConnection.call: a POST keyed by MAC, two resets and an IP
 * update. Each JSON object reply becomes a DeviceData for DeviceHttpCallbackHttp. Array replies
 * and parse failures become RESPONSE_DECODING_ERROR_CODE errors, while transport and status errors
 * pass through unchanged. The three PUT methods build their JSON body first and return without
 * calling the callback if that fails. The two reset calls treat a reply without a balanza key as a
 * success with a null device.
 */
package com.lanrazo.countberry.Repository;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.lanrazo.countberry.DataAccess.HttpConnection;
import com.lanrazo.countberry.DataAccess.HttpConnectionCallbackHttp;
import com.lanrazo.countberry.Entity.DeviceData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceRepository {

  /**
   * Prefix for the POST in postDeviceAction, which appends the MAC as given.
   */
  private static final String GET_DEVICE = "api/auth/balanza/";
  /**
   * Fixed paths; for these the device id travels in the JSON body, not in the path.
   */
  private static final String PUT_UPDATE_IP_DEVICE = "api/balanza/update/ip";
  private static final String PUT_RESET_DEVICE = "api/balanza/reset";
  private static final String PUT_RESET_CONFIGURATIONS = "api/balanza/resetConfigutionsAll";

  /**
   * Sends a POST with no body and puts the MAC in the path. For example, mac AA:BB gives
   * api/auth/balanza/AA:BB. Any JSON object that parses becomes a DeviceData.
   */
  public static void postDeviceAction(Context context, RequestQueue queue, String mac, DeviceHttpCallbackHttp callback) {

    HttpConnection.call(
      context,
      queue,
      "POST_DEVICE",
      Request.Method.POST,
      GET_DEVICE + mac,
      null,
      new HttpConnectionCallbackHttp() {
        @Override
        public void onSuccess(JSONObject response) {
          try {
            // Unlike the reset calls, no balanza key is checked; the DeviceData constructor alone
            // decides whether the object parses.
            DeviceData newDevice = new DeviceData(response);
            callback.onSuccess(newDevice);
          } catch (JSONException e) {
            e.printStackTrace();
            callback
              .onError(
                HttpConnection.RESPONSE_DECODING_ERROR_CODE, "Ocurrió un error al obtener la respuesta"
              );
          }
        }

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

  /**
   * Requests a reset of one device by PUT; for example, deviceId 7 sends the body {"balanzaId":7}.
   */
  public static void PutDeviceReset(Context context, RequestQueue queue, int deviceId, DeviceHttpCallbackHttp callback) {
    JSONObject body = new JSONObject();
    try {
      body.put("balanzaId", deviceId);
    } catch (JSONException e) {
      e.printStackTrace();
      return;
    }

    HttpConnection.call(
      context,
      queue,
      "POST_DEVICE",
      Request.Method.PUT,
      PUT_RESET_DEVICE,
      body,
      new HttpConnectionCallbackHttp() {
        @Override
        public void onSuccess(JSONObject response) {
          try {
            // The balanza key decides between a parsed device and a null success.
            if(response.has("balanza")) {
              DeviceData newDevice = new DeviceData(response);
              callback.onSuccess(newDevice);
            }
            else{
              // A reply without the device is still reported as success, with null, so callers
              // must not read null as an error.
              callback.onSuccess(null);
            }
          } catch (JSONException e) {
            e.printStackTrace();
            callback
              .onError(
                HttpConnection.RESPONSE_DECODING_ERROR_CODE, "Ocurrió un error al obtener la respuesta"
              );
          }
        }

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

  /**
   * Same body, reply handling and null-on-missing-balanza rule as PutDeviceReset, sent to the
   * reset-all-configurations path.
   */
  public static void PutResetConfigurationsAll(Context context, RequestQueue queue, int deviceId, DeviceHttpCallbackHttp callback) {
    JSONObject body = new JSONObject();
    try {
      body.put("balanzaId", deviceId);
    } catch (JSONException e) {
      e.printStackTrace();
      return;
    }

    HttpConnection.call(
      context,
      queue,
      "PUT_RESET_CONFIGURATIONS",
      Request.Method.PUT,
      PUT_RESET_CONFIGURATIONS,
      body,
      new HttpConnectionCallbackHttp() {
        @Override
        public void onSuccess(JSONObject response) {
          try {
            if(response.has("balanza")) {
              DeviceData newDevice = new DeviceData(response);
              callback.onSuccess(newDevice);
            }
            else{
              // Null success, matching PutDeviceReset.
              callback.onSuccess(null);
            }
          } catch (JSONException e) {
            e.printStackTrace();
            callback
              .onError(
                HttpConnection.RESPONSE_DECODING_ERROR_CODE, "Ocurrió un error al obtener la respuesta"
              );
          }
        }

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

  /**
   * Reports the device's ip and mac by PUT; all three keys must be put before sending, e.g.
   * {"balanzaId":3,"ip":"x","mac":"AA:BB"}.
   */
  public static void putDeviceUpdateIp(Context context, RequestQueue queue, int deviceId, String ip, String mac, DeviceHttpCallbackHttp callback) {
    JSONObject body = new JSONObject();
    try {
      body.put("balanzaId", deviceId);
      body.put("ip", ip);
      body.put("mac", mac);
    } catch (JSONException e) {
      // As in the reset calls, a failed body build ends the method with no request and no
      // callback.
      e.printStackTrace();
      return;
    }

    HttpConnection.call(
      context,
      queue,
      "PUT_UPDATE_IP_DEVICE",
      Request.Method.PUT,
      PUT_UPDATE_IP_DEVICE,
      body,
      new HttpConnectionCallbackHttp() {
        @Override
        public void onSuccess(JSONObject response) {
          try {
              // Any object reply is parsed as a device with no balanza check, so this method never
              // reports a null success: the reply either parses or becomes the decoding error.
              DeviceData newDevice = new DeviceData(response);
              callback.onSuccess(newDevice);
          } catch (JSONException e) {
            e.printStackTrace();
            callback
              .onError(
                HttpConnection.RESPONSE_DECODING_ERROR_CODE, "Ocurrió un error al obtener la respuesta"
              );
          }
        }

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
