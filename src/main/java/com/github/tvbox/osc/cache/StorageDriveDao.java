package com.github.tvbox.osc.cache;

import androidx.room.Dao;
import androidx.room.RoomDatabase;

import com.lorretec.EntityInsertAdapter;

@Dao
public abstract class StorageDriveDao {
    private final EntityInsertAdapter insertAdapter;

    public StorageDriveDao(RoomDatabase database) {
        insertAdapter = new EntityInsertAdapter(null, database, 1);
    }

    /** Inserts a new drive (id 0) or replaces the drive with its id; returns the row id. */
    public long insert(StorageDrive drive) {
        return insertAdapter.insertAndReturnId(drive);
    }
}
