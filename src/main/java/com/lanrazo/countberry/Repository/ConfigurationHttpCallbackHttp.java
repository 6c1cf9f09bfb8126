/*
 * Result callback for configuration requests: a single Configuration or a list on success, with
 * the error callbacks inherited from HttpErrorCallback.
 */
package com.lanrazo.countberry.Repository;

import com.lanrazo.countberry.DataAccess.HttpErrorCallback;
import com.lanrazo.countberry.Entity.Configuration;

import java.util.List;

public interface ConfigurationHttpCallbackHttp extends HttpErrorCallback {
  void onSuccess(Configuration configurationSelect);
  void onSuccess(List<Configuration> configurationList);
}
