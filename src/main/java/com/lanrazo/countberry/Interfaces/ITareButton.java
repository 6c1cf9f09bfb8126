package com.lanrazo.countberry.Interfaces;

/**
 * Single no-argument callback fired for a tare button.
 */
public interface ITareButton {
  void onTareButton();
}
