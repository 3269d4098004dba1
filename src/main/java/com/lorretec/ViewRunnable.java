/*
 * Defers one of four UI actions chosen by kind, casting target to the type that action expects; a
 * target of another type throws ClassCastException when run.
 */
package com.lorretec;

import androidx.core.content.res.ResourcesCompat;

import com.github.tvbox.osc.ui.activity.DetailActivity;
import com.github.tvbox.osc.ui.activity.PushDetailActivity;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

public final class ViewRunnable implements Runnable {
    public final int kind;

    public final Object target;

    public final int position;

    public ViewRunnable(Object target, int position, int kind) {
        this.kind = kind;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((ResourcesCompat.FontCallback) target).onFontRetrievalFailed(position);
                return;
            case 1:
                DetailActivity detailActivity = ((DetailActivityCallback) target).activity;
                // getChildAt counts attached child views, not adapter positions, so the stored
                // view can be null if fewer children are attached.
                detailActivity.selectedView = detailActivity.recyclerView.getLayoutManager().getChildAt(position);
                return;
            case 2:
                PushDetailActivity pushDetailActivity = ((PushDetailActivityCallback) target).activity;
                pushDetailActivity.selectedView = pushDetailActivity.recyclerView.getLayoutManager().getChildAt(position);
                return;
            default:
                ((TvRecyclerView) target).scrollToPositionWithOffset(position, 0, true, false);
                return;
        }
    }
}
