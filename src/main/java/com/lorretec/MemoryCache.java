/*
 * Pairs a key with an androidx LruCache and keeps a static map of instances by key; the
 * no-argument getInstance simply returns whatever CollectionUtils.getMemoryCache supplies.
 */
package com.lorretec;

import androidx.collection.LruCache;

import java.util.HashMap;

/** A named in-memory LRU cache; one shared instance per key (see CollectionUtils.getMemoryCache). */
public final class MemoryCache {
    public static final HashMap<String, MemoryCache> INSTANCES = new HashMap<>();
    public final String key;
    public final LruCache<Object, Object> cache;

    public MemoryCache(String key, LruCache<Object, Object> cache) {
        this.key = key;
        this.cache = cache;
    }

    public static MemoryCache getInstance() {
        return CollectionUtils.getMemoryCache();
    }
}
