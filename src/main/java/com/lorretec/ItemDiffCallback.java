package com.lorretec;

import androidx.recyclerview.widget.DiffUtil;

/**
 * Identity and contents both use equals. Any change in content therefore shows up as a remove plus
 * an insert, not as an in-place change.
 */
public final class ItemDiffCallback extends DiffUtil.ItemCallback {
    @Override
    public final boolean areContentsTheSame(Object obj, Object obj2) {
        StringKeyed oldItem = (StringKeyed) obj;
        StringKeyed newItem = (StringKeyed) obj2;
        return oldItem.equals(newItem);
    }

    @Override
    public final boolean areItemsTheSame(Object obj, Object obj2) {
        StringKeyed oldItem = (StringKeyed) obj;
        StringKeyed newItem = (StringKeyed) obj2;
        return oldItem.equals(newItem);
    }
}
