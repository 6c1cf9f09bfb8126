/*
 * Result callback delivering the parsed Line list, plus the inherited error callbacks.
 */
package com.lanrazo.countberry.Repository;

import com.lanrazo.countberry.DataAccess.HttpErrorCallback;
import com.lanrazo.countberry.Entity.Line;

import java.util.List;

public interface LineHttpCallback extends HttpErrorCallback {
  void onSuccess(List<Line> newLineList);
}
