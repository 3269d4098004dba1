package com.lorretec;

import android.view.View;

import com.github.tvbox.osc.ui.activity.SearchActivity;

public final class SearchResultClickListener implements ItemClickListener {
    public final SearchActivity activity;

    public SearchResultClickListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public final void onItemClick(AdapterBase baseAdapter, View view, int i) {
        // Searches again for the word at the clicked position. The adapter's item there must be a
        // String.
        String str = (String) this.activity.wordAdapter.getItem(i);
        this.activity.search(str);
    }
}
