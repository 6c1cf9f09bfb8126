/*
 * Declares two Configuration callbacks: one applies an update, the other asks for the update
 * dialog.
 */
package com.lanrazo.countberry.Interfaces;

import com.lanrazo.countberry.Entity.Configuration;

public interface IEditConfigurationDialogResult {
  void onUpdateConfiguration(Configuration configuration);
  void onShowUpdateConfigurationDialog(Configuration configuration);
}
