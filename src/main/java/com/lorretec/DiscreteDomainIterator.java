/*
 * Walks a DiscreteRange forward from a given start, asking the range's domain for each successor,
 * and ends after the range's last value.
 */
package com.lorretec;

import com.google.common.collect.AbstractSequentialIterator;

public final class DiscreteDomainIterator extends AbstractSequentialIterator {
    public final DiscreteRange range;
    /**
     * Cached at construction so computeNext can return null when this value is reached;
     * AbstractSequentialIterator treats null as the end.
     */
    public final Comparable last;

    public DiscreteDomainIterator(DiscreteRange discreteRange, Comparable comparable) {
        super(comparable);
        this.range = discreteRange;
        this.last = discreteRange.last();
    }

    // Stops once the range's last value has been returned.
    @Override
    public final Comparable computeNext(Object obj) {
        Comparable input = (Comparable) obj;
        if (DiscreteRange.valuesEqual(input, this.last)) {
            return null;
        }
        return this.range.domain.next(input);
    }
}
