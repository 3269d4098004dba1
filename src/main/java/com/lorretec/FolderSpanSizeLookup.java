/*
 * Sizes cells in a grid for the fragment's video adapter. Folder entries get a wide span whose
 * size depends on the fragment's layout mode, while ordinary entries and missing items take a
 * single span.
 */
package com.lorretec;

import androidx.recyclerview.widget.GridLayoutManager;

import com.github.tvbox.osc.bean.Movie;

public final class FolderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final GridFragment fragment;

    public FolderSpanSizeLookup(GridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        // The adapter is read on every call, so span sizes follow whatever the adapter holds at
        // layout time.
        Movie.Video item = (Movie.Video) fragment.videoAdapter.getItem(position);
        if (item == null || !item.isFolder()) {
            return 1;
        }
        // Folders take a full row
        return fragment.isBaseOnWidth() ? 5 : 6;
    }
}
