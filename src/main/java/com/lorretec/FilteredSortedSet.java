/*
 * Presents only the elements of a backing SortedSet that a predicate accepts, using the unfiltered
 * set and predicate held by FilteredSet. Range views wrap the backing set's matching range with
 * the same predicate, so filtering is applied on access rather than copied. The first element is
 * found by scanning upward, and the last by repeatedly narrowing the backing set from its top.
 */
package com.lorretec;

import com.google.common.base.Predicate;
import java.util.Comparator;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.SortedSet;

public final class FilteredSortedSet extends FilteredSet implements SortedSet {
    public FilteredSortedSet(
            SortedSet unfiltered, Predicate predicate) {
        super(unfiltered, predicate);
    }

    @Override
    public final Comparator comparator() {
        return ((SortedSet) this.unfiltered).comparator();
    }

    @Override
    public final SortedSet subSet(Object fromElement, Object toElement) {
        // The backing range keeps the SortedSet range contract, and the predicate is applied over
        // it again.
        return new FilteredSortedSet(
                ((SortedSet) this.unfiltered).subSet(fromElement, toElement), this.predicate);
    }

    @Override
    public final SortedSet headSet(Object toElement) {
        return new FilteredSortedSet(
                ((SortedSet) this.unfiltered).headSet(toElement), this.predicate);
    }

    @Override
    public final SortedSet tailSet(Object fromElement) {
        return new FilteredSortedSet(
                ((SortedSet) this.unfiltered).tailSet(fromElement), this.predicate);
    }

    @Override
    public final Object first() {
        // Ascending iteration means the first accepted element is the smallest match; with no
        // match, including an empty set, this ends in NoSuchElementException.
        Iterator iterator = this.unfiltered.iterator();
        Predicate predicate = this.predicate;
        while (iterator.hasNext()) {
            Object element = iterator.next();
            if (predicate.apply(element)) {
                return element;
            }
        }
        throw new NoSuchElementException();
    }

    @Override
    public final Object last() {
        // Walk back from the end until an element passes the filter.
        SortedSet sortedUnfiltered = (SortedSet) this.unfiltered;
        while (true) {
            // Once the narrowed set is empty, last() throws NoSuchElementException, so a set with
            // no match ends here.
            Object element = sortedUnfiltered.last();
            if (this.predicate.apply(element)) {
                return element;
            }
            // headSet excludes its bound, dropping the rejected maximum; for {1,2,3} keeping
            // evens, 3 fails, leaving {1,2}, and 2 is returned.
            sortedUnfiltered = sortedUnfiltered.headSet(element);
        }
    }
}
