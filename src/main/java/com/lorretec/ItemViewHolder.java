/*
 * RecyclerView view holder that adds nothing and only wraps the item view it is given.
 */
package com.lorretec;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public ItemViewHolder(View view) {
        super(view);
    }
}
