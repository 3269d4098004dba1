/*
 * Focus animation for TvRecyclerView items: the newly selected item scales to 1.05 over 300 ms,
 * and the item losing selection scales back to 1.0. Clicks do nothing.
 */
package com.lorretec;

import android.view.View;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

/** Focus of a grid item (mode 8: the user page's hot list): the selected item grows, the one left shrinks back. */
public final class ItemListener implements TvRecyclerView.OnItemListener {
    public final Object owner;
    public final int mode;

    public ItemListener(Object owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void onItemClick(TvRecyclerView parent, View itemView, int position) {
    }

    @Override
    public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
        // Both animations use 300 ms, so growing and shrinking take the same time.
        itemView.animate().scaleX(1.05f).scaleY(1.05f).setDuration(300).start();
    }

    @Override
    public void onItemPreSelected(TvRecyclerView parent, View itemView, int position) {
        itemView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(300).start();
    }
}
