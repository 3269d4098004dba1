/*
 * Only the comparator is kept here; element storage is in CollectionBuilderBase, whose constructor
 * is passed 4.
 */
package com.lorretec;

import java.util.Comparator;

/** Collects the elements of a set sorted by comparator (Guava's ImmutableSortedSet.Builder). */
public final class TreeSetBuilder extends CollectionBuilderBase {
    public final Comparator comparator;

    public TreeSetBuilder(Comparator comparator) {
        super(4);
        this.comparator = comparator;
    }
}
