/*
 * Callbacks to save a weighing as a Production plus a box Unit, or to cancel.
 */
package com.lanrazo.countberry.Interfaces;

import com.lanrazo.countberry.Entity.Production;
import com.lanrazo.countberry.Entity.Unit;

public interface ISaveWeight {
  void onSaveWeight(Production newProduction, Unit newBoxUnit);
  void onCancel();
}
