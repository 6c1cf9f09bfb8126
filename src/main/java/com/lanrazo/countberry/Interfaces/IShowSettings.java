/*
 * Single no-argument callback that requests the settings view.
 */
package com.lanrazo.countberry.Interfaces;

public interface IShowSettings {
  void onShowSettings();
}
