/*
 * Asks the server for a URL tied to the installed app version and a key supplied by the caller,
 * and reports it as a string. The version code is read from the package manager and built into the
 * path before HttpConnection.call runs. The reply must be a JSON object whose url field is passed
 * on, or an empty string when that field is missing or null.
 */
package com.lanrazo.countberry.Repository;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.lanrazo.countberry.DataAccess.HttpConnection;
import com.lanrazo.countberry.DataAccess.HttpConnectionCallbackHttp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VersionRepository {

    private static final String GET_URL = "api/version/getUrl/";

    public static void getUrlAction(final Context context, final RequestQueue requestQueue, final String key, final VersionHttpCallbackHttp callback) {

        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            int versionCode = pInfo.versionCode;

            // For version code 12 and key "abc" the path is "api/version/getUrl/12/abc". The key
            // is appended as given, without encoding.
            String url = GET_URL + versionCode + "/" + key;
            HttpConnection.call(context, requestQueue, "GET_VERSION", Request.Method.GET, url, null, new HttpConnectionCallbackHttp() {
                @Override
                public void onSuccess(JSONObject jsonResponse) {
                    try {
                        if (jsonResponse.isNull("url"))
                            callback.onSuccess("");
                        else
                            callback.onSuccess(jsonResponse.getString("url"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onError(HttpConnection.RESPONSE_DECODING_ERROR_CODE, "Ocurri\u00f3 un error al obtener la respuesta");
                    }
                }

                @Override
                public void onSuccess(JSONArray jsonResponse) {
                    callback.onError(HttpConnection.RESPONSE_DECODING_ERROR_CODE, "Ocurri\u00f3 un error al obtener la respuesta");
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
        } catch (Exception e) {
            // Failures from the package lookup, and any exception thrown synchronously while
            // starting the call, are reported through the exception overload of onError.
            e.printStackTrace();
            callback.onError(e);
        }
    }

}
