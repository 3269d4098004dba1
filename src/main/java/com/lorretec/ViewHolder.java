/*
 * Every setter returns the holder so calls can be chained. View lookups are cached per id.
 */
package com.lorretec;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedHashSet;

/** A list row: its views found once by id, and the ids of the children that take clicks. */
public class ViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    public final LinkedHashSet<Integer> clickableIds = new LinkedHashSet<>();

    public ViewHolder(View view) {
        super(view);
    }

    public <T extends View> T getView(int id) {
        View view = views.get(id);
        // A missing id stores null, so it is searched again on the next call; a found view is
        // searched only once.
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        // The cast is unchecked; asking for the wrong view type fails at the caller's assignment.
        return (T) view;
    }

    public ViewHolder setText(int id, CharSequence text) {
        ((TextView) getView(id)).setText(text);
        return this;
    }

    public ViewHolder setVisible(int id, boolean visible) {
        // Hidden views use INVISIBLE, so they keep their space in the layout.
        getView(id).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    public ViewHolder addClickable(int id) {
        // The set keeps first-added order and ignores a repeated id.
        clickableIds.add(id);
        return this;
    }
}
