package com.lorretec;

/**
 * Holds a key and an index that are fixed at construction.
 */
public abstract class KeyedNode implements HashEntry {
    public final Object key;
    public final int index;

    public KeyedNode(Object obj, int i) {
        this.key = obj;
        this.index = i;
    }

    @Override // com.lorretec.HashEntry
    public final int getIndex() {
        return this.index;
    }

    @Override // com.lorretec.HashEntry
    public final Object getKey() {
        return this.key;
    }

    /**
     * Returns null here; the method is not final, so subclasses may return a next entry.
     */
    @Override // com.lorretec.HashEntry
    public HashEntry getNext() {
        return null;
    }
}
