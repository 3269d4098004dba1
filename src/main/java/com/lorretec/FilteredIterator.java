/*
 * Uses Guava's AbstractIterator, so hasNext triggers computeNext, which skips rejected elements
 * and returns the first accepted one.
 */
package com.lorretec;

import com.google.common.base.Predicate;
import com.google.common.collect.AbstractIterator;
import java.util.Iterator;

/** Iterator over the elements of another iterator that the predicate accepts. */
public final class FilteredIterator extends AbstractIterator {
    public final Iterator unfiltered;
    public final Predicate predicate;

    public FilteredIterator(Iterator unfiltered, Predicate predicate) {
        this.unfiltered = unfiltered;
        this.predicate = predicate;
    }

    @Override
    protected Object computeNext() {
        while (this.unfiltered.hasNext()) {
            Object element = this.unfiltered.next();
            if (this.predicate.apply(element)) {
                return element;
            }
        }
        // Signals the end to AbstractIterator once the source runs out, so later hasNext calls
        // return false.
        return endOfData();
    }
}
