/*
 * A sorted multiset that forwards every Multiset call to a TreeMultiset built from the given
 * comparator; combine merges two partial results into the first.
 */
package com.lorretec;

import com.google.common.collect.ForwardingMultiset;
import com.google.common.collect.Multiset;
import com.google.common.collect.TreeMultiset;
import java.util.Comparator;

/** A multiset sorted by comparator (over Guava's TreeMultiset) that a collector fills. */
public final class MultisetAccumulator extends ForwardingMultiset<Object> {
    private final Multiset<Object> counts;

    public MultisetAccumulator(Comparator comparator) {
        this.counts = TreeMultiset.create(comparator);
    }

    @Override
    protected Multiset<Object> delegate() {
        return this.counts;
    }

    /** Adds other's counts to this one's and returns this. */
    public MultisetAccumulator combine(MultisetAccumulator other) {
        // addAll adds each occurrence, so counts sum: {a×2} combined with {a, b} gives {a×3, b};
        // elements the comparator ranks equal count as one element.
        this.counts.addAll(other.counts);
        return this;
    }
}
