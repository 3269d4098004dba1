/*
 * Indexes a list of range entries for lookup by position. reset copies the list in ascending and
 * reversed order and builds a wrapper array sorted with the comparator. lookup binary-searches
 * that array for the entry whose range holds a position, and returns null until reset has been
 * given a non-null list.
 */
package com.lorretec;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

public final class SortedRangeIndex extends RangeIndex {
    public final RangeComparator comparator = new RangeComparator(this, 0);
    public final LinkedList wrappers = new LinkedList();
    public final LinkedList ascending = new LinkedList();
    public final LinkedList descending = new LinkedList();
    public RangeWrapper[] sortedWrappers = null;

    // Binary search for the entry whose range contains pos
    @Override
    public final RangeEntry lookup(int pos) {
        // The search relies on the array being ordered by range start with no overlapping ranges;
        // otherwise a containing entry can be missed.
        RangeWrapper[] array = this.sortedWrappers;
        RangeEntry result = null;
        if (array != null && array.length != 0) {
            int high = array.length - 1;
            int low = 0;
            RangeWrapper wrapper;
            while (true) {
                if (low > high) {
                    wrapper = null;
                    break;
                }
                // Example with ranges [0,9], [10,19] and [20,29], bounds inclusive: pos 15 matches
                // at mid 1 at once, while pos 35 moves low to 2 and then 3, passes high and
                // returns null.
                int mid = (low + high) / 2;
                wrapper = this.sortedWrappers[mid];
                if (wrapper.getStart() > pos) {
                    high = mid - 1;
                    continue;
                }
                RangeEntry entry = wrapper.entry;
                if (((Integer) entry.bounds.upper).intValue() < pos) {
                    low = mid + 1;
                    continue;
                }
                if (wrapper.getStart() <= pos && ((Integer) entry.bounds.upper).intValue() >= pos) {
                    break;
                }
            }
            if (wrapper == null) {
                return result;
            }
            return wrapper.entry;
        }
        return result;
    }

    @Override
    public final void reset(List list) {
        this.ascending.clear();
        this.descending.clear();
        this.wrappers.clear();
        if (list != null) {
            ListIterator li = list.listIterator();

            while (li.hasNext()) {
                RangeEntry indexEntry = (RangeEntry) li.next();
                this.ascending.add(indexEntry);
                this.wrappers.add(new RangeWrapper(indexEntry));
            }

            // After the forward pass the iterator stands at the end, so walking back fills
            // descending in reverse order.
            while (li.hasPrevious()) {
                this.descending.add(li.previous());
            }

            // Only the array is sorted; wrappers keeps the input order.
            this.sortedWrappers = (RangeWrapper[]) this.wrappers.toArray(new RangeWrapper[this.wrappers.size()]);
            Arrays.sort(this.sortedWrappers, this.comparator);
        }
    }
}
