/*
 * Each time the attached RecyclerView's scroll state changes, this reschedules the activity's
 * barAutoHideRunnable on the activity's handler to run 5 seconds later.
 */
package com.lorretec;

import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;

public final class LivePlayScrollListener extends RecyclerView.OnScrollListener {
    public final LivePlayActivity activity;

    public LivePlayScrollListener(LivePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Restart the 5 second delay on every scroll state change.
        activity.handler.removeCallbacks(activity.barAutoHideRunnable);
        // Removing first drops any earlier pending post of the runnable, so repeated scrolling
        // doesn't queue several hides.
        activity.handler.postDelayed(activity.barAutoHideRunnable, 5000L);
    }
}
