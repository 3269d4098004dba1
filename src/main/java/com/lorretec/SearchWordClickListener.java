/*
 * Routes a click in the search screen's word list back into SearchActivity.search. It reads the
 * word from the activity's own wordAdapter, not from the adapter passed in.
 */
package com.lorretec;

import android.view.View;

import com.github.tvbox.osc.ui.activity.SearchActivity;

public final class SearchWordClickListener implements ItemClickListener {
    public final SearchActivity activity;

    public SearchWordClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterBase adapter, View view, int position) {
        // Searches again for the word at the clicked position. The adapter's item there must be a
        // String.
        this.activity.search((String) this.activity.wordAdapter.getItem(position));
    }
}
