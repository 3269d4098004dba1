package com.lorretec;

import androidx.recyclerview.widget.DiffUtil;

/**
 * Items are the same and unchanged only when both Integers hold equal values. A null item throws
 * on unboxing.
 */
public final class IntegerDiffCallback extends DiffUtil.ItemCallback {
    @Override // androidx.recyclerview.widget.DiffUtil.ItemCallback
    public final boolean areContentsTheSame(Object obj, Object obj2) {
        Integer num = (Integer) obj;
        Integer num2 = (Integer) obj2;
        return num.intValue() == num2.intValue();
    }

    @Override // androidx.recyclerview.widget.DiffUtil.ItemCallback
    public final boolean areItemsTheSame(Object obj, Object obj2) {
        Integer num = (Integer) obj;
        Integer num2 = (Integer) obj2;
        return num.intValue() == num2.intValue();
    }
}
