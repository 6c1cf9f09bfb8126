/*
 * Result callback delivering a DeviceData, which DeviceRepository may pass as null, plus the
 * inherited error callbacks.
 */
package com.lanrazo.countberry.Repository;

import com.lanrazo.countberry.DataAccess.HttpErrorCallback;
import com.lanrazo.countberry.Entity.DeviceData;

public interface DeviceHttpCallbackHttp extends HttpErrorCallback {
  void onSuccess(DeviceData newDeviceData);
}
