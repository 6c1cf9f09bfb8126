/*
 * Single no-argument callback fired for a save button.
 */
package com.lanrazo.countberry.Interfaces;

public interface ISaveButton {
  void onSaveButton();
}
