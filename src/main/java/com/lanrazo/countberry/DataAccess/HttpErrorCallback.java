package com.lanrazo.countberry.DataAccess;

/**
 * Error callback taking either a raw exception or a code and message.
 */
public interface HttpErrorCallback {
    void onError(Exception ex);
    void onError(int code, String msg);
}
