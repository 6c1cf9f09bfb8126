/*
 * Callbacks for a list item moved between two positions or dismissed at one.
 */
package com.lanrazo.countberry.Interfaces;

public interface IItemTouchHelperAdapter {
  void onItemMove(int fromPosition, int toPosition);
  void onItemDismiss(int position);
}
