/*
 * Ties an episode click on the detail screen to the activity.
 */
package com.lorretec;

import android.view.View;

import com.github.tvbox.osc.ui.activity.DetailActivity;

/** The episode list's click listener on the detail screen: selects the episode, then remembers its view. */
public final class DetailActivityCallback implements ItemClickListener {
    public final DetailActivity activity;

    public DetailActivityCallback(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterBase adapter, View view, int position) {
        activity.selectEpisode(position);
        // Posting defers the follow-up step until this click handler has returned, on the list's
        // UI thread queue.
        activity.recyclerView.post(new ViewRunnable(this, position, 1));
    }
}
