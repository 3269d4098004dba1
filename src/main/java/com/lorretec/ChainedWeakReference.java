/*
 * Weak-keyed hash entry that also holds a link to the next entry, so entries can form a chain;
 * getNext returns that link.
 */
package com.lorretec;

import java.lang.ref.ReferenceQueue;

public final class ChainedWeakReference extends WeakEntry {
    public final WeakEntry next;

    public ChainedWeakReference(ReferenceQueue referenceQueue, Object key, int index, WeakEntry next) {
        super(referenceQueue, key, index);
        this.next = next;
    }

    @Override
    public final HashEntry getNext() {
        return this.next;
    }
}
