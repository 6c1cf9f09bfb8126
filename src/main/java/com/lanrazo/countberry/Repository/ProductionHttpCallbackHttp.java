/*
 * Callback that receives a single Production, which may be null, plus the inherited error methods.
 */
package com.lanrazo.countberry.Repository;

import com.lanrazo.countberry.DataAccess.HttpErrorCallback;
import com.lanrazo.countberry.Entity.Production;

public interface ProductionHttpCallbackHttp extends HttpErrorCallback {

    void onSuccess(Production production);

}
