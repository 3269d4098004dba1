/*
 * Pairs an entry with its bounds. The ends are untyped objects, and RangeWrapper reads lower as an
 * Integer.
 */
package com.lorretec;

/** An entry of a RangeIndex that covers the positions from bounds.lower to bounds.upper, both included. */
public class RangeEntry {
    public final Bounds bounds;

    public RangeEntry(Bounds bounds) {
        this.bounds = bounds;
    }

    /** Lower and upper end of a range. */
    public static final class Bounds {
        public final Object lower;
        public final Object upper;

        public Bounds(Object lower, Object upper) {
            this.lower = lower;
            this.upper = upper;
        }
    }
}
