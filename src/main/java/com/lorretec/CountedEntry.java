/*
 * Subclasses supply getElement and getCount, and equals, hashCode and toString derive from those
 * two. Entries from different Multiset implementations compare equal when both values match.
 */
package com.lorretec;

import com.google.common.base.Objects;
import com.google.common.collect.Multiset;

/** Base of multiset entries: equal when element and count are equal (Guava Multisets.AbstractEntry). */
public abstract class CountedEntry implements Multiset.Entry {
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Multiset.Entry)) {
            return false;
        }
        Multiset.Entry that = (Multiset.Entry) object;
        return getCount() == that.getCount() && Objects.equal(getElement(), that.getElement());
    }

    @Override
    public int hashCode() {
        Object element = getElement();
        // Example: a null element with count 3 hashes to 3; toString gives "a" for count 1 and "a
        // x 3" for count 3.
        return (element == null ? 0 : element.hashCode()) ^ getCount();
    }

    @Override
    public String toString() {
        String text = String.valueOf(getElement());
        int count = getCount();
        return count == 1 ? text : text + " x " + count;
    }
}
