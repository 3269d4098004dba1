package com.owen.tvrecyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the TV RecyclerView library (not served): a RecyclerView whose item clicks go to
 * its item listener, which also hears an item gaining focus (selected) and losing it
 * (pre-selected). Only the members the app calls.
 */
public class TvRecyclerView extends RecyclerView {
    private OnItemListener onItemListener;
    private View selectedItem;

    public TvRecyclerView(Context context) {
        super(context);
    }

    public TvRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemListener(OnItemListener listener) {
        onItemListener = listener;
    }

    /** An item view without a click listener of its own reports its clicks to onClick. */
    @Override
    public void onChildAttachedToWindow(View child) {
        super.onChildAttachedToWindow(child);
        if (!child.hasOnClickListeners()) child.setOnClickListener(this::onClick);
    }

    /** An item view was clicked: its listener hears it with the item's position. */
    public void onClick(View itemView) {
        if (onItemListener != null) {
            onItemListener.onItemClick(this, itemView, getChildAdapterPosition(itemView));
        }
    }

    /** Focus moved to an item: the item that had it is pre-selected, the new one selected. */
    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        if (child == selectedItem || onItemListener == null) {
            selectedItem = child;
            return;
        }
        if (selectedItem != null && selectedItem.getParent() == this) {
            onItemListener.onItemPreSelected(this, selectedItem, getChildAdapterPosition(selectedItem));
        }
        selectedItem = child;
        onItemListener.onItemSelected(this, child, getChildAdapterPosition(child));
    }

    /** Scrolls the item at position to offset from the start, then focuses it if asked. */
    public void scrollToPositionWithOffset(int position, int offset, boolean requestFocus, boolean smooth) {
        LayoutManager manager = getLayoutManager();
        if (smooth) {
            smoothScrollToPosition(position);
        } else if (manager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) manager).scrollToPositionWithOffset(position, offset);
        } else {
            scrollToPosition(position);
        }
        if (requestFocus) {
            post(() -> {
                ViewHolder holder = findViewHolderForAdapterPosition(position);
                if (holder != null) holder.itemView.requestFocus();
            });
        }
    }

    public interface OnItemListener {
        void onItemClick(TvRecyclerView parent, View itemView, int position);

        default void onItemSelected(TvRecyclerView parent, View itemView, int position) {
        }

        default void onItemPreSelected(TvRecyclerView parent, View itemView, int position) {
        }
    }
}
