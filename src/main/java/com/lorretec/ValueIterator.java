package com.lorretec;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterates the map's values by slot index. nextIndex is the slot to return next and lastIndex the
 * slot just returned.
 */
public final class ValueIterator extends HashIteratorBase implements Iterator, MappedMarker {
    public ValueIterator(HashMapBase hashMapBase) {
        super(hashMapBase);
        ArgumentChecks.checkNotNull(hashMapBase, "map");
    }

    @Override // java.util.Iterator
    public final Object next() {
        checkForModification();
        int i = this.nextIndex;
        HashMapBase hashMapBase = this.map;
        // Once nextIndex reaches the map's length, no value is left to return.
        if (i >= hashMapBase.length) {
            throw new NoSuchElementException();
        }
        this.lastIndex = i;
        // nextIndex is moved one past the returned slot before advance() runs.
        this.nextIndex = i + 1;
        Object[] vArr = hashMapBase.valuesArray;
        ArgumentChecks.checkNotNull(vArr);
        Object v = vArr[this.lastIndex];
        advance();
        return v;
    }
}
