/*
 * Callback for getProduction that receives the parsed OperatorProduction list, or an error through
 * the inherited HttpErrorCallback methods.
 */
package com.lanrazo.countberry.Repository;

import com.lanrazo.countberry.DataAccess.HttpErrorCallback;
import com.lanrazo.countberry.Entity.OperatorProduction;

import java.util.List;

public interface ProductionFromBalanzaHttpCallbackHttp extends HttpErrorCallback {

    void onSuccess(List<OperatorProduction> operatorProductionList);

}
