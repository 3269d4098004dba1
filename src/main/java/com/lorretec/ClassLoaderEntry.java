package com.lorretec;

/**
 * Pairs a data class with the factory that handles it. Both are fixed at construction.
 */
public final class ClassLoaderEntry {
    public final EntryFactory factory;
    public final Class dataClass;

    public ClassLoaderEntry(Class dataClass, EntryFactory factory) {
        this.dataClass = dataClass;
        this.factory = factory;
    }
}
