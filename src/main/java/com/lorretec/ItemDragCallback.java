/*
 * Drag helper for a RecyclerView: rows move only vertically, and each move swaps two entries in
 * the shared data list and tells the adapter. Swiping is turned off.
 */
package com.lorretec;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

/** Lets a list's rows be dragged up and down; the move is made in the adapter's own data list. */
public final class ItemDragCallback extends ItemTouchHelper.Callback {
    public final List data;
    public final RecyclerView.Adapter adapter;

    public ItemDragCallback(List data, RecyclerView.Adapter adapter) {
        this.data = data;
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // No swipe directions are given, so ItemTouchHelper does not start swipes.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        int fromPos = from.getAdapterPosition();
        int toPos = to.getAdapterPosition();
        // Swapping neighbours one step at a time keeps data in step with what the adapter shows;
        // data must be the list the adapter reads.
        Collections.swap(data, fromPos, toPos);
        adapter.notifyItemMoved(fromPos, toPos);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
