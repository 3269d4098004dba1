/*
 * Room access to vodCollect. It looks up one entry by source key and vod id, lists all entries
 * newest first by updateTime and deletes entries. Inserts and replacements go through an
 * EntityInsertAdapter built with 2.
 */
package com.github.tvbox.osc.cache;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Query;
import androidx.room.RoomDatabase;

import com.lorretec.EntityInsertAdapter;

import java.util.List;

@Dao
public abstract class VodCollectDao {
    private final EntityInsertAdapter insertAdapter;

    public VodCollectDao(RoomDatabase database) {
        insertAdapter = new EntityInsertAdapter(null, database, 2);
    }

    /** Inserts a new entry (id 0) or replaces the entry with its id; returns the row id. */
    public long insert(VodCollect collect) {
        return insertAdapter.insertAndReturnId(collect);
    }

    /**
     * Returns null when the title is not collected. If several rows share the pair, the query does
     * not fix which one comes back.
     */
    @Query("SELECT * FROM vodCollect WHERE sourceKey = :sourceKey AND vodId = :vodId")
    public abstract VodCollect getVodCollect(String sourceKey, String vodId);

    @Query("SELECT * FROM vodCollect ORDER BY updateTime DESC")
    public abstract List<VodCollect> getAll();

    @Delete
    public abstract void delete(VodCollect collect);
}
