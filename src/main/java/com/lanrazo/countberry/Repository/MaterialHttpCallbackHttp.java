/*
 * Result callback delivering one parsed Material, plus the inherited error callbacks.
 */
package com.lanrazo.countberry.Repository;

import com.lanrazo.countberry.DataAccess.HttpErrorCallback;
import com.lanrazo.countberry.Entity.Material;

public interface MaterialHttpCallbackHttp extends HttpErrorCallback {
  void onSuccess(Material newMaterial);
}
