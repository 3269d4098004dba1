/*
 * Fixed-configuration builder: the constructor always passes 4 to CollectionBuilderBase.
 */
package com.lorretec;

/** The builder ImmutableSortedSetFactory.builder() gives (Guava's ImmutableRangeSet.Builder). */
public final class RangeSetBuilder extends CollectionBuilderBase {
    public RangeSetBuilder() {
        super(4);
    }
}
