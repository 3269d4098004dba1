/*
 * Holds the cursor state shared by the map's iterators. The constructor records the map's modCount
 * and skips any leading removed slots. checkForComodification compares against the recorded count.
 * remove deletes lastIndex through the map and records the new count, so this iterator stays
 * usable after its own removals.
 */
package com.lorretec;

import java.util.ConcurrentModificationException;

/**
 * Base of the map builder's iterators (Kotlin's MapBuilder.Itr): index is the next live slot,
 * lastIndex the slot returned last (-1: none, or removed already).
 */
public abstract class HashIteratorBase {
    public final HashMapBase map;
    public int index;
    public int lastIndex = -1;
    private int expectedModCount;

    public HashIteratorBase(HashMapBase map) {
        this.map = map;
        this.expectedModCount = map.modCount;
        initNext();
    }

    /** Moves index past removed slots. */
    public final void initNext() {
        // presenceArray is -1 for a removed slot, so those are skipped; live slots hold positive
        // values.
        while (index < map.length && map.presenceArray[index] < 0) {
            index++;
        }
    }

    public final boolean hasNext() {
        return index < map.length;
    }

    public final void checkForComodification() {
        if (map.modCount != expectedModCount) {
            throw new ConcurrentModificationException();
        }
    }

    public final void remove() {
        checkForComodification();
        if (lastIndex == -1) {
            throw new IllegalStateException("Call next() before removing element from the iterator.");
        }
        map.checkIsMutable();
        map.removeEntryAt(lastIndex);
        // Reset so that a second remove without a next call in between throws
        // IllegalStateException.
        lastIndex = -1;
        expectedModCount = map.modCount;
    }
}
