/*
 * A plain vertical LinearLayoutManager with none of vlayout's layout helpers.
 */
package com.alibaba.android.vlayout;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for vlayout's VirtualLayoutManager (not served): a vertical LinearLayoutManager that
 * also tells the direction of the last layout pass (1: towards the end, -1: towards the start).
 */
public class VirtualLayoutManager extends LinearLayoutManager {
    private int layoutDirection = 1;

    public VirtualLayoutManager(Context context) {
        super(context);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (dy != 0) {
            layoutDirection = dy > 0 ? 1 : -1;
        }
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    public int getVirtualLayoutDirection() {
        return layoutDirection;
    }
}
