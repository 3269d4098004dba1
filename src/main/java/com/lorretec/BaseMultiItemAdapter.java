/*
 * Adapter whose row layout follows each item's type. Types are mapped to layouts with addItemType
 * before any rows are bound.
 */
package com.lorretec;

import android.util.SparseIntArray;

import java.util.List;

/** A list adapter whose items (ItemTyped) pick their layout by their type. */
public abstract class BaseMultiItemAdapter extends AdapterBase {
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemAdapter(List data) {
        super(0, data);
    }

    public void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    public int getItemViewType(int position) {
        // Every item must implement ItemTyped, or this cast fails.
        return ((ItemTyped) data.get(position)).getItemType();
    }

    @Override
    public int getLayoutId(int viewType) {
        // An unregistered type gives 0, because SparseIntArray.get defaults to 0.
        return layouts.get(viewType);
    }
}
