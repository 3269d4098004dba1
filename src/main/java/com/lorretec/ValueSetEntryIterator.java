/*
 * hasNext is delegated to the backing iterator, and next builds a fresh entry each time. As with
 * any UnmodifiableIterator, remove is not supported.
 */
package com.lorretec;

import com.google.common.collect.Maps;
import com.google.common.collect.UnmodifiableIterator;
import java.util.Map;

/** Walks a map's entries, giving each value as a one-element set. */
public final class ValueSetEntryIterator extends UnmodifiableIterator {
    public final UnmodifiableIterator backingIterator;

    public ValueSetEntryIterator(UnmodifiableIterator backingIterator) {
        this.backingIterator = backingIterator;
    }

    @Override
    public boolean hasNext() {
        return this.backingIterator.hasNext();
    }

    @Override
    public Object next() {
        Map.Entry entry = (Map.Entry) this.backingIterator.next();
        // The value becomes ImmutableCollectionBase.of(value) inside a new immutable entry, so
        // setValue on the result throws rather than writing to the map.
        return Maps.immutableEntry(entry.getKey(), ImmutableCollectionBase.of(entry.getValue()));
    }
}
