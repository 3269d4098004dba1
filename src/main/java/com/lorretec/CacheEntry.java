/*
 * An immutable pair of a cached value and its expiry time in millis.
 */
package com.lorretec;

/** A value in the memory cache with the millis it expires at (-1: never). */
public final class CacheEntry {
    public final long expireTime;
    public final Object value;

    public CacheEntry(long expireTime, Object value) {
        this.expireTime = expireTime;
        this.value = value;
    }
}
