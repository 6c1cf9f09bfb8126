/*
 * Single no-argument callback that requests the menu dialog.
 */
package com.lanrazo.countberry.Interfaces;

public interface IShowMenuDialog {
  void onShowMenuDialog();
}
