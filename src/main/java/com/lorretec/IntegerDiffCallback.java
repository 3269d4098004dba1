/*
 * Treats two Integer items as the same item with the same contents exactly when their int values
 * match; a null item fails on unboxing.
 */
package com.lorretec;

import androidx.recyclerview.widget.DiffUtil;

public final class IntegerDiffCallback extends DiffUtil.ItemCallback<Integer> {
    @Override
    public final boolean areContentsTheSame(Integer oldItem, Integer newItem) {
        return oldItem.intValue() == newItem.intValue();
    }

    @Override
    public final boolean areItemsTheSame(Integer oldItem, Integer newItem) {
        return oldItem.intValue() == newItem.intValue();
    }
}
