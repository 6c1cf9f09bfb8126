/*
 * Single callback that delivers the MenuItem the user picked.
 */
package com.lanrazo.countberry.Interfaces;

import com.lanrazo.countberry.Entity.MenuItem;

public interface IMenuItemResult {
  void onMenuItemPicked(MenuItem menuItemPicked);
}
