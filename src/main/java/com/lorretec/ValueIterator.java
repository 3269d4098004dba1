package com.lorretec;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.markers.KMappedMarker;

/**
 * Iterates the map's values by slot index. index is the slot to return next and lastIndex the
 * slot just returned.
 */
public final class ValueIterator extends HashIteratorBase implements Iterator, KMappedMarker {
    public ValueIterator(HashMapBase hashMapBase) {
        super(hashMapBase);
        ArgumentChecks.checkNotNull(hashMapBase, "map");
    }

    @Override
    public final Object next() {
        checkForComodification();
        int i = this.index;
        HashMapBase hashMapBase = this.map;
        // Once index reaches the map's length, no value is left to return.
        if (i >= hashMapBase.length) {
            throw new NoSuchElementException();
        }
        this.lastIndex = i;
        // index is moved one past the returned slot before initNext() runs.
        this.index = i + 1;
        Object[] vArr = hashMapBase.valuesArray;
        ArgumentChecks.checkNotNull(vArr);
        Object v = vArr[this.lastIndex];
        initNext();
        return v;
    }
}
