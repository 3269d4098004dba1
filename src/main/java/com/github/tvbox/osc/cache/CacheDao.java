/*
 * Room access to the cache table. Lookups and delete are generated from the annotations, while
 * save goes through an EntityInsertAdapter built for this database.
 */
package com.github.tvbox.osc.cache;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Query;
import androidx.room.RoomDatabase;

import com.lorretec.EntityInsertAdapter;

import java.util.List;

@Dao
public abstract class CacheDao {
    private final EntityInsertAdapter insertAdapter;

    public CacheDao(RoomDatabase database) {
        // Each DAO passes its own number here: 0 for this one, and 1, 2 and 3 for the drive,
        // collect and record DAOs.
        insertAdapter = new EntityInsertAdapter(null, database, 0);
    }

    /** Inserts the entry, or replaces the one under the same key. */
    public void save(Cache cache) {
        insertAdapter.insert(cache);
    }

    @Query("SELECT * FROM cache WHERE `key` = :key")
    public abstract Cache getCache(String key);

    @Query("SELECT * FROM cache")
    public abstract List<Cache> getAllCache();

    @Delete
    public abstract void delete(Cache cache);
}
