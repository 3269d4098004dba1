/*
 * Runs the title search on ExecutorProvider's worker and hands the result over with postValue, the
 * LiveData call meant for use off the main thread.
 */
package com.lorretec;

import android.view.View;

import com.github.tvbox.osc.bean.Movie;

/**
 * A click on a hot title of the user page: the home source is searched for the title, and the
 * result goes to the page's view model (ObserverCallback type 1 opens the first match).
 */
public final class HotItemClickListener implements ItemClickListener {
    public final UserFragment fragment;

    public HotItemClickListener(UserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterBase adapter, View view, int position) {
        Movie.Video hot = (Movie.Video) adapter.getItem(position);
        // A null item is ignored, and no search starts.
        if (hot == null) return;
        // hot is captured for the worker, so the search uses the clicked title even if the list
        // changes meanwhile.
        ExecutorProvider.execute(() -> fragment.viewModel.liveData.postValue(
                SourceSearch.searchSource(SourceManager.get().getHomeSourceBean(), hot.name, false)));
    }
}
