package com.owen.tvrecyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the TV RecyclerView library (not served): a RecyclerView whose item clicks go to
 * its item listener. Only the members the app calls.
 */
public class TvRecyclerView extends RecyclerView {
    private OnItemListener onItemListener;

    public TvRecyclerView(Context context) {
        super(context);
    }

    public TvRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemListener(OnItemListener listener) {
        onItemListener = listener;
    }

    /** An item view was clicked: its listener hears it with the item's position. */
    public void onClick(View itemView) {
        if (onItemListener != null) {
            onItemListener.onItemClick(this, itemView, getChildAdapterPosition(itemView));
        }
    }

    /**
     * Scrolls the item at position to offset px from the start, smoothly or at once; with
     * requestFocus its view takes the focus once it is laid out.
     */
    public void scrollToPositionWithOffset(int position, int offset, boolean requestFocus, boolean smooth) {
        if (smooth) {
            smoothScrollToPosition(position);
        } else if (getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(position, offset);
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
    }
}
