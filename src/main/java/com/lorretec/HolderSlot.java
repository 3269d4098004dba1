/*
 * BaseTask that pairs a view holder with an integer index.
 */
package com.lorretec;

public final class HolderSlot extends BaseTask {
    public final ViewHolder holder;
    public final int index;

    public HolderSlot(ViewHolder holder, int index) {
        super();
        this.holder = holder;
        this.index = index;
    }
}
