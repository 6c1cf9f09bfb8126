package com.lanrazo.countberry.Entity;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.lanrazo.countberry.Repository.TurnPauseHttpCallbackHttp;
import com.lanrazo.countberry.Repository.TurnPauseRepository;

public class TurnPause {
    /**
     * Sends the pause confirmation for the given pause and scale. The outcome arrives only through
     * httpCallback.
     */
    public static void putTurnPauseConfirm(Context applicationContext, RequestQueue requestQueue, int pausaId, int scaleId, TurnPauseHttpCallbackHttp httpCallback) {

        TurnPauseRepository.PutTurnPauseConfirm(applicationContext, requestQueue, pausaId, scaleId, httpCallback);
    }
}
