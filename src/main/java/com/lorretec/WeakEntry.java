/*
 * Each entry weakly references its key and goes onto the given queue once the key is collected.
 * Its index is kept in a field, so it stays readable after the key is gone.
 */
package com.lorretec;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * Hash entry that holds its key weakly and has no value of its own (a set-style entry): getValue
 * gives the shared PRESENT marker. A cleared key reads as null.
 */
public class WeakEntry extends WeakReference implements HashEntry {
    /**
     * One marker shared by all entries and compared by identity.
     */
    public static final Object PRESENT = new Object();
    public final int index;

    public WeakEntry(ReferenceQueue queue, Object key, int index) {
        super(key, queue);
        this.index = index;
    }

    @Override
    public final int getIndex() {
        return this.index;
    }

    @Override
    public final Object getKey() {
        return get();
    }

    @Override
    public HashEntry getNext() {
        // Always null, so an entry never links to another.
        return null;
    }

    @Override
    public final Object getValue() {
        return PRESENT;
    }
}
