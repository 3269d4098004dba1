/*
 * Room row of the cache table: a key, non-null and empty by default, and its serialized bytes.
 */
package com.github.tvbox.osc.cache;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A cached object, serialized, under its key. */
@Entity(tableName = "cache")
public class Cache {
    @PrimaryKey
    @NonNull
    public String key = "";
    public byte[] data;
}
