/*
 * Room access to vodRecord. It looks up one record by source key and vod id, returns pages newest
 * first, and deletes one row or all of them. Inserts and replacements go through an
 * EntityInsertAdapter built with 3.
 */
package com.github.tvbox.osc.cache;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Query;
import androidx.room.RoomDatabase;

import com.lorretec.EntityInsertAdapter;

import java.util.List;

@Dao
public abstract class VodRecordDao {
    private final EntityInsertAdapter insertAdapter;

    public VodRecordDao(RoomDatabase database) {
        insertAdapter = new EntityInsertAdapter(null, database, 3);
    }

    /** Inserts a new record (id 0) or replaces the record with its id; returns the row id. */
    public long insert(VodRecord record) {
        return insertAdapter.insertAndReturnId(record);
    }

    @Query("SELECT * FROM vodRecord WHERE sourceKey = :sourceKey AND vodId = :vodId")
    public abstract VodRecord getVodRecord(String sourceKey, String vodId);

    /**
     * size limits the count after ordering, so getAll(20) returns the 20 most recently updated
     * records.
     */
    @Query("SELECT * FROM vodRecord ORDER BY updateTime DESC LIMIT :size")
    public abstract List<VodRecord> getAll(int size);

    @Delete
    public abstract void delete(VodRecord record);

    /**
     * Clears the whole history in one statement.
     */
    @Query("DELETE FROM vodRecord")
    public abstract void deleteAllVodRecord();
}
