/*
 * On an episode click, selects the episode at once, then queues a ViewRunnable in mode 2 on the
 * list's message queue.
 */
package com.lorretec;

import android.view.View;

import com.github.tvbox.osc.ui.activity.PushDetailActivity;

/** The episode list's click listener on the pushed-title screen: selects the episode, then remembers its view. */
public final class PushDetailActivityCallback implements ItemClickListener {
    public final PushDetailActivity activity;

    public PushDetailActivityCallback(PushDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterBase adapter, View view, int position) {
        activity.selectEpisode(position);
        // Posting defers the runnable until the list's queue runs it, after the current click
        // handling has returned.
        activity.recyclerView.post(new ViewRunnable(this, position, 2));
    }
}
