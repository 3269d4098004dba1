/*
 * Builds reusable composite keys from an object plus a start and an end index, drawn from a shared
 * static pool. obtain takes an instance under the pool's lock, or creates one when the pool is
 * empty, then sets the key and resets both indices to zero.
 */
package com.lorretec;

import java.util.ArrayDeque;

public final class PooledKey {
    public int endIndex;
    public Object key;
    public static final ArrayDeque<PooledKey> POOLED_KEYS = new ArrayDeque<>(0);
    public int startIndex;

    public static PooledKey obtain(Object key) {
        PooledKey pooledId;
        ArrayDeque<PooledKey> arrayDeque = POOLED_KEYS;
        synchronized (arrayDeque) {
            pooledId = arrayDeque.poll();
        }
        if (pooledId == null) {
            pooledId = new PooledKey();
        }
        pooledId.key = key;
        pooledId.endIndex = 0;
        pooledId.startIndex = 0;
        return pooledId;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof PooledKey)) {
            return false;
        }
        PooledKey pooledKey = (PooledKey) other;
        // Equality needs both indices and the keys to match, and a null key throws here.
        return this.endIndex == pooledKey.endIndex && this.startIndex == pooledKey.startIndex && this.key.equals(pooledKey.key);
    }

    @Override
    public final int hashCode() {
        // For example, key hash 10, start 1 and end 2 give 10 + (1*31 + 2)*31 = 1033.
        return this.key.hashCode() + ((this.startIndex * 31 + this.endIndex) * 31);
    }
}
