/*
 * Unlocks the device by forwarding a password to the user repository. The outcome arrives only
 * through the supplied callback.
 */
package com.lanrazo.countberry.Entity;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.lanrazo.countberry.Repository.UserHttpCallbackHttp;
import com.lanrazo.countberry.Repository.UserRepository;

public class User {
    public static void unLockDevice(Context applicationContext, RequestQueue requestQueue, String password, UserHttpCallbackHttp httpCallback) {
        UserRepository.unlockDevice(applicationContext, requestQueue, password, httpCallback);
    }
}
