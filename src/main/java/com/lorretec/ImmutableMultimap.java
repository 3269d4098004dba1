/*
 * Read-only multimap that stores a map from keys to value collections, plus a precomputed total
 * value count that size returns.
 */
package com.lorretec;

import com.google.common.collect.Iterators;
import com.google.common.collect.UnmodifiableIterator;
import java.util.Iterator;

/** Read-only multimap: a map from each key to the read-only collection of its values. */
public class ImmutableMultimap {
    public final ImmutableMapBase map;
    public final int size;

    public ImmutableMultimap(ImmutableMapBase map, int size) {
        this.map = map;
        this.size = size;
    }

    public boolean containsValue(Object value) {
        // Checks each key's collection in turn and stops at the first hit.
        for (Object values : this.map.values()) {
            if (((ImmutableCollection) values).contains(value)) {
                return true;
            }
        }
        return false;
    }

    public int size() {
        return this.size;
    }

    /** All values, key by key. */
    public UnmodifiableIterator valueIterator() {
        // Lazily maps each key's collection to its iterator and chains them, so values come
        // grouped by key in map order.
        Iterator<Iterator> perKey = Iterators.transform(this.map.values().iterator(), values -> ((ImmutableCollection) values).iterator());
        return Iterators.unmodifiableIterator(Iterators.concat(perKey));
    }
}
