/*
 * Callback that receives the user JSON object as is, without decoding, plus the inherited error
 * methods.
 */
package com.lanrazo.countberry.Repository;

import com.lanrazo.countberry.DataAccess.HttpErrorCallback;

import org.json.JSONObject;

public interface UserHttpCallbackHttp extends HttpErrorCallback {

    void onSuccess(JSONObject jsonObjectUser);

}
