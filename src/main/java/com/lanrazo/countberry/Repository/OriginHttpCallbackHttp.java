/*
 * Result callback offering a single Origin or a list of them on success, plus the inherited error
 * callbacks.
 */
package com.lanrazo.countberry.Repository;

import com.lanrazo.countberry.DataAccess.HttpErrorCallback;
import com.lanrazo.countberry.Entity.Origin;

import java.util.List;

public interface OriginHttpCallbackHttp extends HttpErrorCallback {
  void onSuccess(Origin origin);
  void onSuccess(List<Origin> originList);
}
