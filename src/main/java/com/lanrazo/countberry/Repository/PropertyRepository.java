/*
 * Fetches the properties configured for one scale, identified by scale id and MAC address, and
 * delivers them as a list of Property entities. The single method builds the query, issues a GET
 * through HttpConnection.call and maps the array reply into entities. An object reply or any
 * decoding failure is reported as a decoding error.
 */
package com.lanrazo.countberry.Repository;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.lanrazo.countberry.DataAccess.HttpConnection;
import com.lanrazo.countberry.DataAccess.HttpConnectionCallbackHttp;
import com.lanrazo.countberry.Entity.Property;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PropertyRepository {

    private static final String GET_ALL_PROPERTIES = "api/parametro/balanza/";

    public static void getAllPropertiesAction(Context context, RequestQueue queue, int scaleId,
                                              String macAddress, PropertyHttpCallbackHttp callback) {
        // macAddress must not be null, because replace is called on it. Colons become underscores,
        // so scale 3 and "AA:BB:CC" request "api/parametro/balanza/3?mac=AA_BB_CC".
        String parameter = scaleId + "?mac=" + macAddress.replace(":", "_");
        HttpConnection.call(context, queue, "GET_PROPERTIES", Request.Method.GET,
                GET_ALL_PROPERTIES + parameter, null,
                new HttpConnectionCallbackHttp() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        callback.onError(HttpConnection.RESPONSE_DECODING_ERROR_CODE,
                                "Ocurrió un error al obtener la respuesta");
                    }

                    @Override
                    public void onSuccess(JSONArray response) {
                        try {
                            List<Property> propertyList = new ArrayList<>();
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject jsonObject = response.getJSONObject(i);
                                propertyList.add(new Property(jsonObject));
                            }
                            callback.onSuccess(propertyList);
                        } catch (Exception e) {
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
