/*
 * Result callback delivering the session Operator, which may be null, plus the inherited error
 * callbacks.
 */
package com.lanrazo.countberry.Repository;

import com.lanrazo.countberry.DataAccess.HttpErrorCallback;
import com.lanrazo.countberry.Entity.Operator;

public interface OperatorHttpCallbackHttp extends HttpErrorCallback {
  void onSuccess(Operator operator);
}
