package com.lorretec;

/** Keeps entries by their int key. */
public interface KeyedRegistry {
    void cacheByKey(KeyedEntry entry);
}
