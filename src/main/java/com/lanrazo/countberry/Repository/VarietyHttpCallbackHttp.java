/*
 * Callback with two success overloads, one for a single Variety and one for a list, plus the
 * inherited error methods.
 */
package com.lanrazo.countberry.Repository;

import com.lanrazo.countberry.DataAccess.HttpErrorCallback;
import com.lanrazo.countberry.Entity.Variety;

import java.util.List;

public interface VarietyHttpCallbackHttp extends HttpErrorCallback {

    void onSuccess(Variety variety);

    void onSuccess(List<Variety> varietyList);

}
