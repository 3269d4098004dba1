/*
 * Iterates a HashMapBase by slot index and returns an EntryRef bound to each slot. Each next call
 * first checks for concurrent modification. It then records the returned index in lastIndex and
 * calls initNext before handing back the entry.
 */
package com.lorretec;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.markers.KMutableIterator;

public final class EntryIterator extends HashIteratorBase implements Iterator, KMutableIterator {
    public EntryIterator(HashMapBase map) {
        super(map);
        ArgumentChecks.checkNotNull(map, "map");
    }

    @Override
    public final Object next() {
        checkForComodification();
        // An index at or past map.length means the slots are used up.
        if (this.index >= this.map.length) {
            throw new NoSuchElementException();
        }
        int i = this.index;
        this.index = i + 1;
        this.lastIndex = i;
        // The entry refers to the map and the index rather than to copied values.
        EntryRef entry = new EntryRef(this.map, i);
        initNext();
        return entry;
    }
}
