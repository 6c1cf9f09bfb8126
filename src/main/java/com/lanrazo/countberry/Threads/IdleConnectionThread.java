/*
 * Thread that stores a context and a running flag that cancel clears. Its run body is empty, so a
 * started instance finishes at once.
 */
package com.lanrazo.countberry.Threads;

import android.content.Context;

public class IdleConnectionThread extends Thread {

    private final Context _context;
    private boolean _isRunning;

    public IdleConnectionThread(Context context) {
        this._context = context;
        this._isRunning = true;
    }

    @Override
    public void run() {
    }

    public void cancel(){
        this._isRunning = false;
    }

}
