/*
 * Builds the relative paths and bodies for configuration reads and updates and sends them through
 * the shared HttpConnection.call. Each call passes an anonymous HttpConnectionCallbackHttp that
 * adapts the raw JSON reply to ConfigurationHttpCallbackHttp. Single-item reads and the update
 * expect a JSON object, and list reads expect a JSON array. Every method is static and keeps no
 * state, so results reach the caller only through the callback.
 */
package com.lanrazo.countberry.Repository;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.lanrazo.countberry.DataAccess.HttpConnection;
import com.lanrazo.countberry.DataAccess.HttpConnectionCallbackHttp;
import com.lanrazo.countberry.Entity.Configuration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static wrappers over HttpConnection.call for configuration endpoints. Parsed entities go to
 * onSuccess, transport and status errors are forwarded unchanged, and a body of the wrong JSON
 * shape or one that fails to parse becomes onError(HttpConnection.RESPONSE_DECODING_ERROR_CODE, ...).
 */
public class ConfigurationRepository {

  /**
   * Path prefix; the configuration id and a balanzaId query parameter are appended to it.
   */
  private static final String GET_CONFIGURATION = "api/configuracion/show/";
  /**
   * Fixed path to which a balanzaId query may be appended; the trailing 1/100 segments are sent
   * exactly as written.
   */
  private static final String GET_ALL_CONFIGURATIONS = "api/configuracion/all/1/100";
  /**
   * Prefix completed with the configurationId argument in updateConfiguration.
   */
  private static final String PUT_CONFIGURATION = "api/configuracion/updateRange/";

  /**
   * Fetches one configuration; for example, id 5 and device 2 give
   * api/configuracion/show/5?balanzaId=2. Both numbers are appended without any range check.
   */
  public static void getConfigurationByIdAction(Context context, RequestQueue queue, int configurationId, int deviceId, ConfigurationHttpCallbackHttp callback){
    HttpConnection.call(
      context,
      queue,
      "GET_CONFIGURATION",
      Request.Method.GET,
      GET_CONFIGURATION+ configurationId + "?balanzaId=" + deviceId,
      null,
      new HttpConnectionCallbackHttp() {
        @Override
        public void onSuccess(JSONObject response) {
          // A JSONException from the Configuration constructor is caught here, so the caller gets
          // the decoding error instead of an exception.
          try {
            Configuration newConfiguration = new Configuration(response);
            callback.onSuccess(newConfiguration);
          } catch (JSONException e) {
            e.printStackTrace();
            callback.onError(HttpConnection.RESPONSE_DECODING_ERROR_CODE, "Ocurrió un error al obtener la respuesta");
          }
        }

        @Override
        public void onSuccess(JSONArray response) {
          // A list reply is the wrong shape for a single lookup.
          callback.onError(HttpConnection.RESPONSE_DECODING_ERROR_CODE, "Ocurrió un error al obtener la respuesta");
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
   * Lists configurations for one device; deviceId 4 appends ?balanzaId=4, while 0 or a negative id
   * sends the bare path, which is the same request getAllConfigurationsAction makes.
   */
  public static void getConfigurationsByDeviceIdAction(Context context, RequestQueue queue, int deviceId, ConfigurationHttpCallbackHttp callback){
    HttpConnection.call(
      context,
      queue,
      "GET_CONFIGURATIONS",
      Request.Method.GET,
      GET_ALL_CONFIGURATIONS + (deviceId> 0 ? ("?balanzaId=" + deviceId) : ""),
      null,
      new HttpConnectionCallbackHttp() {
        // An object reply is rejected because this request expects an array.
        @Override
        public void onSuccess(JSONObject response) {
          callback
            .onError(
              HttpConnection.RESPONSE_DECODING_ERROR_CODE, "Ocurrió un error al obtener la respuesta"
            );
        }

        @Override
        public void onSuccess(JSONArray response) {
          try {
            // One element that fails to parse discards the whole list, and only the decoding error
            // is reported; an empty array yields an empty list through onSuccess.
            List<Configuration> newConfigurationList = new ArrayList<>();

            for (int i = 0; i < response.length(); i++) {
              JSONObject currentConfigurationJson = response.getJSONObject(i);
              Configuration newConfiguration = new Configuration(currentConfigurationJson);
              newConfigurationList.add(newConfiguration);
            }
            callback.onSuccess(newConfigurationList);
          } catch (JSONException e) {
            e.printStackTrace();
            callback
              .onError(
                HttpConnection.RESPONSE_DECODING_ERROR_CODE, "Ocurrió un error al obtener la respuesta"
              );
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

  /**
   * Same request tag, reply handling and parsing as getConfigurationsByDeviceIdAction, with no
   * balanzaId filter.
   */
  public static void getAllConfigurationsAction(Context context, RequestQueue queue, ConfigurationHttpCallbackHttp callback) {

    HttpConnection.call(
      context,
      queue,
      "GET_CONFIGURATIONS",
      Request.Method.GET,
      GET_ALL_CONFIGURATIONS,
      null,
      new HttpConnectionCallbackHttp() {
        @Override
        public void onSuccess(JSONObject response) {
          callback
            .onError(
              HttpConnection.RESPONSE_DECODING_ERROR_CODE, "Ocurrió un error al obtener la respuesta"
            );
        }

        @Override
        public void onSuccess(JSONArray response) {
          try {
            // As in the filtered list, any bad element means no list reaches onSuccess.
            List<Configuration> newConfigurationList = new ArrayList<>();

            for (int i = 0; i < response.length(); i++) {
              JSONObject currentConfigurationJson = response.getJSONObject(i);
              Configuration newConfiguration = new Configuration(currentConfigurationJson);
              newConfigurationList.add(newConfiguration);
            }
            callback.onSuccess(newConfigurationList);
          } catch (JSONException e) {
            e.printStackTrace();
            callback
              .onError(
                HttpConnection.RESPONSE_DECODING_ERROR_CODE, "Ocurrió un error al obtener la respuesta"
              );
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

  /**
   * Sends the configuration as a JSON body by PUT to updateRange/<configurationId>. For
   * example, configurationId 3 gives api/configuracion/updateRange/3.
   */
  public static void updateConfiguration(Context context, RequestQueue queue, Configuration configurationToUpdate, int configurationId, ConfigurationHttpCallbackHttp callback){

    // The body is built from the configuration itself, which is also the receiver of asJsonObject;
    // the path id comes from the separate configurationId argument.
    JSONObject jsonObject = configurationToUpdate.asJsonObject(configurationToUpdate);

    HttpConnection.call(
      context,
      queue,
      "PUT_CONFIGURATION_UPDATE_RANGE",
      Request.Method.PUT,
      PUT_CONFIGURATION + configurationId,
      jsonObject,
      new HttpConnectionCallbackHttp() {
        @Override
        public void onSuccess(JSONObject response) {
          // The server took the update: the configuration sent is the one now stored.
          callback.onSuccess(configurationToUpdate);
        }

        // An array reply is reported as a decoding error, whatever the server did with the update.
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
