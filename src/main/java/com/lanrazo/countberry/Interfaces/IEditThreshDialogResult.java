/*
 * Callbacks to open the thresh dialog and to set a configuration's thresh by id.
 */
package com.lanrazo.countberry.Interfaces;

public interface IEditThreshDialogResult {
  void onShowUpdateThreshDialog();
  void onUpdateThresh(int configurationId, double thresh);
}
