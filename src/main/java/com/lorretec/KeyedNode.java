/*
 * Abstract HashEntry whose key and index are fixed at construction and returned unchanged.
 */
package com.lorretec;

public abstract class KeyedNode implements HashEntry {
    public final Object key;
    public final int index;

    public KeyedNode(Object key, int index) {
        this.key = key;
        this.index = index;
    }

    @Override
    public final int getIndex() {
        return this.index;
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    /**
     * Not final, so subclasses may supply a next entry; this base version always reports none.
     */
    @Override
    public HashEntry getNext() {
        return null;
    }
}
