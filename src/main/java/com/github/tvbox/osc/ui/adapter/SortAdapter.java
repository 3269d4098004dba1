/*
 * Fills the home screen's category bar: each item is the item_home_sort layout with the category's
 * name as its title, starting from an empty list.
 */
package com.github.tvbox.osc.ui.adapter;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.bean.MovieSort;
import com.lorretec.AdapterBase;
import com.lorretec.ViewHolder;

import java.util.ArrayList;

/** The home screen's category bar: one title per category (MovieSort.SortData). */
public class SortAdapter extends AdapterBase {
    public SortAdapter() {
        super(R.layout.item_home_sort, new ArrayList());
    }

    @Override
    public void convert(ViewHolder holder, Object item) {
        holder.setText(R.id.tvTitle, ((MovieSort.SortData) item).name);
    }
}
