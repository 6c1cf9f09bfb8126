package com.lanrazo.countberry.Interfaces;

/**
 * Single callback carrying whether an unlock was confirmed.
 */
public interface IUnlockDialogResult {
  void onUnlock(boolean unlockConfirmation);
}
