/*
 * Room access to storageDriver. Reads and deletes come from the annotations, and inserts go
 * through an EntityInsertAdapter built with 1.
 */
package com.github.tvbox.osc.cache;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Query;
import androidx.room.RoomDatabase;

import com.lorretec.EntityInsertAdapter;

import java.util.List;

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

    /** The saved drives, in the order they were added. */
    @Query("SELECT * FROM storageDriver ORDER BY id")
    public abstract List<StorageDrive> getAll();

    @Delete
    public abstract void delete(StorageDrive drive);
}
