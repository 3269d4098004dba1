/*
 * Looks up the cache file for a Glide cache key and writes a disk cache entry under a key.
 */
package com.lorretec;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.cache.DiskCache;

import java.io.File;

public interface CacheFileWriter {
    File getCacheFile(Key key);
    void writeEntry(Key key, DiskCache.Writer entry);
}
