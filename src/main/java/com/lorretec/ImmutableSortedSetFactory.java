/*
 * Static holder that hands out a fresh RangeSetBuilder on each builder call.
 */
package com.lorretec;

/** Gives the RangeSetBuilder a collector starts from. */
public final class ImmutableSortedSetFactory {
    private ImmutableSortedSetFactory() {}

    public static RangeSetBuilder builder() {
        return new RangeSetBuilder();
    }
}
