/*
 * Turns a Glide Key into a hex string by feeding the key to a pooled MessageDigest. digest borrows
 * a digester, writes each digest byte as two hex characters into a buffer held by BitmapUtils, and
 * returns the digester in finally. digestCached consults the LRU map first and computes on a miss.
 */
package com.lorretec;

import androidx.core.util.Pools;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.LruCache;
import com.bumptech.glide.util.Preconditions;
import com.bumptech.glide.util.pool.FactoryPools;

// Computes hex digests of keys and remembers recent results
public final class DigestHelper {

    public final LruCache valueCache = new LruCache(1000L);

    public final Pools.Pool digesterPool = FactoryPools.threadSafe(10, new PooledFactory(this, 2));

    public final String digest(Key key) {
        PooledDigest pooledDigest = (PooledDigest) digesterPool.acquire();
        Preconditions.checkNotNull(pooledDigest);
        try {
            key.updateDiskCacheKey(pooledDigest.messageDigest);
            byte[] digest = pooledDigest.messageDigest.digest();
            char[] buffer = BitmapUtils.HEX_BUFFER;
            // The buffer is static and shared, so the lock keeps concurrent calls from
            // interleaving their writes. The String is copied out before the lock is released.
            synchronized (buffer) {
                for (int i = 0; i < digest.length; i++) {
                    int value = digest[i] & 255;
                    int index = i * 2;
                    buffer[index] = BitmapUtils.HEX_DIGITS[value >>> 4];
                    buffer[index + 1] = BitmapUtils.HEX_DIGITS[value & 15];
                }
                return new String(buffer);
            }
        } finally {
            digesterPool.release(pooledDigest);
        }
    }

    public final String digestCached(Key key) {
        String result;
        synchronized (valueCache) {
            result = (String) valueCache.get(key);
        }
        if (result == null) {
            result = digest(key);
        }
        synchronized (valueCache) {
            valueCache.put(key, result);
        }
        return result;
    }
}
