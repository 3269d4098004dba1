package com.github.tvbox.osc.cache;

import androidx.room.Dao;
import androidx.room.RoomDatabase;

import com.lorretec.EntityInsertAdapter;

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
}
