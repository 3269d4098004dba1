/*
 * Pairs a Guava range with its domain and answers questions about them; last builds a new
 * ContiguousSet on each call.
 */
package com.lorretec;

import com.google.common.collect.ContiguousSet;
import com.google.common.collect.DiscreteDomain;
import com.google.common.collect.Range;

/** The values of a range stepped through a discrete domain (Guava's RegularContiguousSet). */
public final class DiscreteRange {
    public final Range range;
    public final DiscreteDomain domain;

    public DiscreteRange(Range range, DiscreteDomain domain) {
        this.range = range;
        this.domain = domain;
    }

    /** The greatest value of the range in the domain; throws NoSuchElementException when empty. */
    public Comparable last() {
        // For the closed-open range [1..5) over the integers this gives 4.
        return (Comparable) ContiguousSet.create(this.range, this.domain).last();
    }

    /** Equal by compareTo; a null right value is never equal. */
    public static boolean valuesEqual(Comparable left, Comparable right) {
        // A null left value throws instead of giving false.
        return right != null && left.compareTo(right) == 0;
    }
}
