/*
 * Single no-argument callback that requests the login dialog.
 */
package com.lanrazo.countberry.Interfaces;

public interface IShowLoginDialog {
  void onShowLoginDialog();
}
