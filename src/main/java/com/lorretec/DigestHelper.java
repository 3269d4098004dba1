package com.lorretec;

// Computes hex digests of keys and remembers recent results
public final class DigestHelper {

    public final LruValueCache valueCache = new LruValueCache(1000L);

    public final ObjectPool digesterPool = PoolUtils.create(10, new PooledFactory(this, 2));

    public final String digest(CacheKey key) {
        Object obj = digesterPool.acquire();
        ExceptionUtils.checkNotNull(obj);
        PooledDigest pooledDigest = (PooledDigest) obj;
        try {
            key.updateDigest(pooledDigest.messageDigest);
            byte[] digest = pooledDigest.messageDigest.digest();
            char[] buffer = BitmapUtils.HEX_BUFFER;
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

    public final String digestCached(CacheKey key) {
        String str;
        synchronized (valueCache) {
            str = (String) valueCache.get(key);
        }
        String result = str;
        if (str == null) {
            result = digest(key);
        }
        synchronized (valueCache) {
            valueCache.put(key, result);
        }
        return result;
    }
}
