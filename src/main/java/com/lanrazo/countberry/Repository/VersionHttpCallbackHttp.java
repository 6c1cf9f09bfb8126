package com.lanrazo.countberry.Repository;

import com.lanrazo.countberry.DataAccess.HttpErrorCallback;

/** INTERFAZ DE RESPUESTA DEL SERVIDOR PARA LA URL DE VERSION **/

public interface VersionHttpCallbackHttp extends HttpErrorCallback {
    /** RESPUESTA CON LA URL OBTENIDA (VACIA SI NO HAY) **/
    public abstract void onSuccess(String resultText);

}
