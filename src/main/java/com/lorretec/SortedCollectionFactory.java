/*
 * A Supplier that hands out new, empty sorted containers that all share one comparator. The
 * container type is picked by an int code given at construction.
 */
package com.lorretec;

import java.util.Comparator;
import java.util.TreeMap;
import java.util.function.Supplier;

public final class SortedCollectionFactory implements Supplier {
    /**
     * The same instance is passed to every container built, so they all sort alike.
     */
    public final Comparator comparator;
    public final int kind;

    public SortedCollectionFactory(int kind, Comparator comparator) {
        this.kind = kind;
        this.comparator = comparator;
    }

    /**
     * Each call builds a fresh collection ordered by comparator: kind 0 a MultisetAccumulator, 1 a
     * TreeMap, any other value a TreeSetBuilder.
     */
    @Override
    public final Object get() {
        return switch (this.kind) {
            case 0 -> new MultisetAccumulator(this.comparator);
            case 1 -> new TreeMap<>(this.comparator);
            default -> new TreeSetBuilder(this.comparator);
        };
    }
}
