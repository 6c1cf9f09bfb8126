package com.lanrazo.countberry.Helpers;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrazo.countberry.Interfaces.IItemTouchHelperAdapter;

public class SwipeHelper extends ItemTouchHelper.SimpleCallback {

    private final IItemTouchHelperAdapter iinterface;

    public SwipeHelper(IItemTouchHelperAdapter iinterface){
        // Drag flags 0 disable dragging; LEFT is the only swipe direction that triggers onSwiped.
        super(0, ItemTouchHelper.LEFT);
        this.iinterface = iinterface;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returning true tells ItemTouchHelper the move was applied.
        iinterface.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The adapter position can be RecyclerView.NO_POSITION if the item is already being
        // removed.
        iinterface.onItemDismiss(viewHolder.getAdapterPosition());
    }
}
