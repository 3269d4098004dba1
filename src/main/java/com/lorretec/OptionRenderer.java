/*
 * DiffUtil callback: items match only when they are the same object, and matching items count as
 * unchanged when equals holds.
 */
package com.lorretec;

import androidx.recyclerview.widget.DiffUtil;

/** Compares the options of an option dialog: same object, equal contents. */
public final class OptionRenderer extends DiffUtil.ItemCallback<Object> {
    @Override
    public boolean areItemsTheSame(Object oldItem, Object newItem) {
        return oldItem == newItem;
    }

    @Override
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
        return oldItem.equals(newItem);
    }
}
