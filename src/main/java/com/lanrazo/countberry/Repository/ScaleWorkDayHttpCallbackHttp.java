/*
 * Callback with a success signal that carries no payload, plus the inherited error methods.
 */
package com.lanrazo.countberry.Repository;

import com.lanrazo.countberry.DataAccess.HttpErrorCallback;

public interface ScaleWorkDayHttpCallbackHttp extends HttpErrorCallback {

    void onSuccess();

}
