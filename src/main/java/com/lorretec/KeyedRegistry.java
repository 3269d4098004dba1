/*
 * cacheByKey stores an entry under its key. INSTANCE is a shared map by name, and being a
 * ConcurrentHashMap it refuses null keys and values.
 */
package com.lorretec;

/** Keeps entries by their int key. */
public interface KeyedRegistry {
    /** Entries kept by name for a screen (e.g. "wall_paper"), dropped when it goes away. */
    java.util.Map<String, Object> INSTANCE = new java.util.concurrent.ConcurrentHashMap<>();

    void cacheByKey(KeyedEntry entry);
}
