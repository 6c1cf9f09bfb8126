/*
 * Single callback that hands over the Operator from a login.
 */
package com.lanrazo.countberry.Interfaces;

import com.lanrazo.countberry.Entity.Operator;

public interface ILoginDialogResult {
  void onNewOperatorLogin(Operator operator);
}
