/*
 * Room database with four tables. It is opened once per process as a lazy singleton, and callers
 * reach its tables through the DAO getters.
 */
package com.lorretec;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.github.tvbox.osc.base.App;
import com.github.tvbox.osc.cache.Cache;
import com.github.tvbox.osc.cache.CacheDao;
import com.github.tvbox.osc.cache.StorageDrive;
import com.github.tvbox.osc.cache.StorageDriveDao;
import com.github.tvbox.osc.cache.VodCollect;
import com.github.tvbox.osc.cache.VodCollectDao;
import com.github.tvbox.osc.cache.VodRecord;
import com.github.tvbox.osc.cache.VodRecordDao;

/** The app's database: object cache, drives, collected titles and watch history. */
@Database(entities = {Cache.class, StorageDrive.class, VodCollect.class, VodRecord.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    private static volatile AppDatabase instance;

    public static AppDatabase getInstance() {
        // Double-checked locking. The volatile field lets the unlocked first check see only a
        // fully built instance. The second check inside the lock stops two threads that both saw
        // null from each building a database.
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    // Built on the application object so it outlives screens. Main-thread queries
                    // are allowed, so DAO calls may run on the UI thread.
                    instance = Room.databaseBuilder(App.getInstance(), AppDatabase.class, "app.db")
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return instance;
    }

    public abstract CacheDao getCacheDao();

    public abstract StorageDriveDao getStorageDriveDao();

    public abstract VodCollectDao getVodCollectDao();

    public abstract VodRecordDao getVodRecordDao();
}
