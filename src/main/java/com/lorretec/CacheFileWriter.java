package com.lorretec;

import java.io.File;

/**
 * Maps a cache key to its backing file and writes an entry under that key.
 */
public interface CacheFileWriter {
    File getCacheFile(CacheKey key);
    void writeEntry(CacheKey key, EntryWriter entry);
}
