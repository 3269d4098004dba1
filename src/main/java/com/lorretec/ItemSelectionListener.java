/*
 * Narrows TvRecyclerView.OnItemListener to methods taking view and position. Each default override
 * drops the parent and forwards, with onItemPreSelected routed to onItemUnselected.
 */
package com.lorretec;

import android.view.View;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

/**
 * Listens to a TvRecyclerView's items by view and position: a click, an item gaining focus
 * (selected) and losing it (unselected).
 */
public interface ItemSelectionListener extends TvRecyclerView.OnItemListener {
    void onItemClick(View view, int position);

    void onItemSelected(View view, int position);

    void onItemUnselected(View view, int position);

    @Override
    default void onItemClick(TvRecyclerView parent, View itemView, int position) {
        // Implementers that need the parent TvRecyclerView must override these defaults
        // themselves.
        onItemClick(itemView, position);
    }

    @Override
    default void onItemSelected(TvRecyclerView parent, View itemView, int position) {
        onItemSelected(itemView, position);
    }

    @Override
    default void onItemPreSelected(TvRecyclerView parent, View itemView, int position) {
        onItemUnselected(itemView, position);
    }
}
