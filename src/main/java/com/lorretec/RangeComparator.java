/*
 * Sorts RangeWrappers by ascending start. Integer.compare is used so that widely apart starts
 * cannot overflow, as subtracting them could.
 */
package com.lorretec;

import java.util.Comparator;

/** Orders the wrappers of a SortedRangeIndex by start position. */
public final class RangeComparator implements Comparator<RangeWrapper> {
    public final SortedRangeIndex index;
    public final int kind;

    public RangeComparator(SortedRangeIndex index, int kind) {
        this.index = index;
        this.kind = kind;
    }

    @Override
    public int compare(RangeWrapper left, RangeWrapper right) {
        // Equal starts compare as 0, so their relative order is left to the sorting algorithm.
        return Integer.compare(left.getStart(), right.getStart());
    }
}
