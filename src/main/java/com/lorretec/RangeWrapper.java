/*
 * Gives an entry's lower bound as an int, for sorting.
 */
package com.lorretec;

/** Holds a RangeEntry for sorting by its start position. */
public final class RangeWrapper {
    public final RangeEntry entry;

    public RangeWrapper(RangeEntry entry) {
        this.entry = entry;
    }

    public int getStart() {
        // Throws a ClassCastException if lower is not an Integer, and a NullPointerException if it
        // is null.
        return ((Integer) this.entry.bounds.lower).intValue();
    }
}
