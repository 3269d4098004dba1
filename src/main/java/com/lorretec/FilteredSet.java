/*
 * Live view of a backing set that exposes only the elements satisfying a predicate. Reads such as
 * size, contains and isEmpty test the predicate on backing elements at call time, so size is
 * linear in the backing set. Writes go straight to the backing collection: add and addAll check
 * each element with the predicate first. clear, remove, removeAll and retainAll touch only
 * matching elements. The Set overrides delegate to the named helper methods.
 */
package com.lorretec;

import com.google.common.base.Predicate;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.RandomAccess;
import java.util.Set;

public class FilteredSet extends AbstractCollection implements Set {
    public final Collection unfiltered;
    public final Predicate predicate;
    /**
     * The set is stored by reference, so changes to it show through this view at once.
     */
    public FilteredSet(Set set, Predicate predicate) {this.unfiltered = set;this.predicate = predicate;}
    /**
     * Removes matching elements absent from retainCollection; non-matching elements stay even if
     * absent, since they lie outside the view. Returns whether anything was removed.
     */
    public final boolean retainWhere(Collection retainCollection) {
        Iterator it = this.unfiltered.iterator();
        boolean modified = false;
        while (it.hasNext()) {
            Object element = it.next();
            if (this.predicate.apply(element) && !retainCollection.contains(element)) {
                it.remove();
                modified = true;
            }
        }
        return modified;
    }
    public final boolean addChecked(Object o) {
        // The predicate check runs through checkArgument before the backing set is touched.
        ExceptionUtils.checkArgument(this.predicate.apply(o));
        return this.unfiltered.add(o);
    }
    public final boolean addAllChecked(Collection collection) {
        // The whole batch is checked before the single addAll call, so a check that throws leaves
        // the backing set untouched.
        for (Object o : collection) {
            ExceptionUtils.checkArgument(this.predicate.apply(o));
        }
        return this.unfiltered.addAll(collection);
    }
    public final void removeAllMatching() {
        Iterable iterable = this.unfiltered;
        // For random-access lists, kept elements are moved toward the front in one pass and the
        // tail is cleared in one call. Example with uppercase matching: [a,B,c,D] becomes
        // [a,c,c,D] after set(1,c), then subList(2,4) is cleared, leaving [a,c].
        if ((iterable instanceof RandomAccess) && (iterable instanceof List)) {
            List list = (List) iterable;
            Predicate predicate = this.predicate;
            predicate.getClass();
            int destIndex = 0;
            for (int i = 0; i < list.size(); i++) {
                Object element = list.get(i);
                if (!predicate.apply(element)) {
                    if (i > destIndex) {
                        try {
                            list.set(destIndex, element);
                        } catch (UnsupportedOperationException | IllegalArgumentException unused) {
                            // If the list refuses set, the remaining range from destIndex to i is
                            // handed to removeAllInRange and this method stops here.
                            AppHelpers.removeAllInRange(list, predicate, destIndex, i);
                            return;
                        }
                    }
                    destIndex++;
                }
            }
            list.subList(destIndex, list.size()).clear();
            return;
        }
        // Other collections remove matches one by one through their iterator.
        Iterator it = iterable.iterator();
        Predicate predicate2 = this.predicate;
        predicate2.getClass();
        while (it.hasNext()) {
            if (predicate2.apply(it.next())) {
                it.remove();
            }
        }
    }
    public final boolean containsMatching(Object o) {
        Collection unfiltered = this.unfiltered;
        unfiltered.getClass();
        boolean contains = false;
        try {
            // contains on the backing collection may throw for a null or wrong-typed argument;
            // such a throw counts as not contained.
            contains = unfiltered.contains(o);
        } catch (ClassCastException | NullPointerException unused) {
        }
        if (contains) {
            // Membership alone is not enough: the element must also pass the predicate to be
            // present in the view.
            return this.predicate.apply(o);
        }
        return false;
    }
    public final Iterator filteredIterator() {
        Iterator max = this.unfiltered.iterator();
        max.getClass();
        Predicate greater = this.predicate;
        greater.getClass();
        return new FilteredIterator(max, greater);
    }
    /**
     * The scan stops at the first matching element, so an empty view costs a full pass over the
     * backing set. index only records whether a match was found.
     */
    public final boolean isEmptyFiltered() {
        Iterator unfiltered = this.unfiltered.iterator();
        Predicate predicate = this.predicate;
        int index = -1;
        ExceptionUtils.checkNotNull(predicate, "predicate");
        int step = 0;
        while (true) {
            if (unfiltered.hasNext()) {
                if (predicate.apply(unfiltered.next())) {
                    index = step;
                    break;
                }
                step++;
            } else {
                break;
            }
        }
        return index == -1;
    }
    public final boolean removeChecked(Object o) {
        // A non-matching element is never removed from the backing set, even when present there.
        return containsMatching(o) && this.unfiltered.remove(o);
    }
    public final boolean removeAllFiltered(Collection collection) {
        Iterator it = this.unfiltered.iterator();
        boolean modified = false;
        while (it.hasNext()) {
            Object element = it.next();
            // Only elements that both match and appear in the given collection are removed.
            if (this.predicate.apply(element) && collection.contains(element)) {
                it.remove();
                modified = true;
            }
        }
        return modified;
    }
    /**
     * Recounted on every call by testing each backing element.
     */
    public final int countMatching() {
        int count = 0;
        for (Object element : this.unfiltered) {
            if (this.predicate.apply(element)) {
                count++;
            }
        }
        return count;
    }
    public final Object[] toFilteredArray() {
        // Drains filteredIterator into a fresh list, so the array reflects the view at the moment
        // of the call.
        Iterator filter = filteredIterator();
        ArrayList list = new ArrayList();
        CollectionUtils.addAll(list, filter);
        return list.toArray();
    }
    public final Object[] toFilteredArray(Object[] objArr) {
        Iterator filter = filteredIterator();
        ArrayList list = new ArrayList();
        CollectionUtils.addAll(list, filter);
        // Standard List.toArray rules apply: objArr is filled if large enough, otherwise a new
        // array of its runtime type is returned.
        return list.toArray(objArr);
    }
    @Override
    public final boolean add(Object o) {
        return addChecked(o);
    }
    @Override
    public final boolean addAll(Collection c) {
        return addAllChecked(c);
    }
    @Override
    public final void clear() {
        // Only elements the view shows are removed; the others remain in the backing set.
        removeAllMatching();
    }
    @Override
    public final boolean contains(Object o) {
        return containsMatching(o);
    }
    @Override
    public final boolean containsAll(Collection collection) {
        return AppUtils.containsAll(this, collection);
    }
    @Override
    public final boolean equals(Object object) {
        return ExceptionUtils.isEqual(this, object);
    }
    @Override
    public final int hashCode() {
        return ExceptionUtils.hashOf(this);
    }
    @Override
    public final boolean isEmpty() {
        return isEmptyFiltered();
    }
    @Override
    public final Iterator iterator() {
        return filteredIterator();
    }
    @Override
    public final boolean remove(Object o) {
        return removeChecked(o);
    }
    @Override
    public final boolean removeAll(Collection collection) {
        return removeAllFiltered(collection);
    }
    @Override
    public final boolean retainAll(Collection collection) {
        return retainWhere(collection);
    }
    @Override
    public final int size() {
        return countMatching();
    }
    @Override
    public final Object[] toArray() {
        return toFilteredArray();
    }
    @Override
    public final Object[] toArray(Object[] objArr) {
        return toFilteredArray(objArr);
    }
}
