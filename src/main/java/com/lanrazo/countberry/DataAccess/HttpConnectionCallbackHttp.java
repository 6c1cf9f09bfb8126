package com.lanrazo.countberry.DataAccess;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Receives a reply's "result" object or "results" array, plus errors.
 */
public interface HttpConnectionCallbackHttp extends HttpErrorCallback{
    void onSuccess(JSONObject result);
    void onSuccess(JSONArray result);
}
