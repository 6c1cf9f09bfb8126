/*
 * Adapts RecyclerView swipe gestures to an adapter interface. A left swipe removes the item at its
 * adapter position, and move events forward the start and target positions.
 */
package com.lanrazo.countberry.Helpers;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrazo.countberry.Interfaces.IItemTouchHelperAdapter;

public class SwipeHelper extends ItemTouchHelper.SimpleCallback {

    private final IItemTouchHelperAdapter adapter;

    public SwipeHelper(IItemTouchHelperAdapter adapter){
        // A drag-direction mask of 0 turns dragging off, so LEFT is the only gesture this callback
        // enables.
        super(0, ItemTouchHelper.LEFT);
        this.adapter = adapter;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        adapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The adapter position is read at swipe time, so the item that was swiped is the one
        // dismissed.
        adapter.onItemDismiss(viewHolder.getAdapterPosition());
    }
}
