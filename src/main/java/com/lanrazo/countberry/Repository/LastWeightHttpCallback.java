/*
 * Success callback carrying no data, plus the inherited error callbacks.
 */
package com.lanrazo.countberry.Repository;

import com.lanrazo.countberry.DataAccess.HttpErrorCallback;

public interface LastWeightHttpCallback extends HttpErrorCallback {
  void onSuccess();
}
