/*
 * Tells the list differ that two items are both the same item and have the same contents exactly
 * when equals returns true for them.
 */
package com.lorretec;

import androidx.recyclerview.widget.DiffUtil;

public final class ItemDiffCallback extends DiffUtil.ItemCallback<StringKeyed> {
    @Override
    public final boolean areContentsTheSame(StringKeyed oldItem, StringKeyed newItem) {
        return oldItem.equals(newItem);
    }

    @Override
    public final boolean areItemsTheSame(StringKeyed oldItem, StringKeyed newItem) {
        return oldItem.equals(newItem);
    }
}
