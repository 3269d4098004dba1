package com.lorretec;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

/**
 * Runnable that, when run, passes the stored position to the recycler view's scrollToPositionWithOffset
 * with the fixed arguments 0, true and false.
 */
public final class RecyclerScrollTask implements Runnable {

    public final TvRecyclerView recyclerView;

    public final int position;

    public RecyclerScrollTask(TvRecyclerView recyclerView, int position) {
        this.recyclerView = recyclerView;
        this.position = position;
    }

    @Override
    public final void run() {
        this.recyclerView.scrollToPositionWithOffset(this.position, 0, true, false);
    }

}
