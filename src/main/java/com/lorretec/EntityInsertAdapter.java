/*
 * Room insert adapter shared by four tables and chosen by tableIndex: 0 for cache, 1 for
 * storageDriver, 2 for vodCollect, and any other value for vodRecord. createQuery supplies the
 * INSERT OR REPLACE statement for that table, and bind fills its placeholders from one entity. The
 * entity's class must therefore match the index, or the cast in bind fails. A null string or blob
 * field is bound as SQL NULL.
 */
package com.lorretec;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.github.tvbox.osc.cache.Cache;
import com.github.tvbox.osc.cache.StorageDrive;
import com.github.tvbox.osc.cache.VodCollect;
import com.github.tvbox.osc.cache.VodRecord;

public final class EntityInsertAdapter extends EntityInsertionAdapter {
    /**
     * Both bind and createQuery switch on this value, so the placeholder order in each bind case
     * must match the column list of the same case in createQuery.
     */
    public final int tableIndex;//表索引
    public final Object payload;//载荷数据
    public EntityInsertAdapter(Object payload, RoomDatabase database, int tableIndex) {
        super(database);
        this.tableIndex = tableIndex;
        this.payload = payload;
    }
    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        switch (this.tableIndex) {
            case 0:
                Cache cache = (Cache) entity;
                // Placeholder indexes are 1-based and follow the (`key`,`data`) order of the cache
                // query.
                String nullableKey = cache.key;
                if (nullableKey == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, nullableKey);
                }
                byte[] safeData = cache.data;
                if (safeData == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindBlob(2, safeData);
                }
                break;
            case 1:
                StorageDrive drive = (StorageDrive) entity;
                // An id of 0 is turned into NULL by nullif in the query, leaving key assignment to
                // the table. Any other id, e.g. 7, is inserted as given and, under OR REPLACE,
                // overwrites a conflicting row.
                statement.bindLong(1, drive.getId());
                String nullableName = drive.name;
                if (nullableName == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, nullableName);
                }
                statement.bindLong(3, drive.type);
                String nullableConfig = drive.configJson;
                if (nullableConfig == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, nullableConfig);
                }
                break;
            case 2:
                VodCollect collect = (VodCollect) entity;
                statement.bindLong(1, collect.getId());
                String nullableId = collect.vodId;
                if (nullableId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, nullableId);
                }
                // updateTime is a primitive bound with bindLong, so this column never receives
                // NULL from bind.
                statement.bindLong(3, collect.updateTime);
                String nullableSource = collect.sourceKey;
                if (nullableSource == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, nullableSource);
                }
                String nullableTitle = collect.name;
                if (nullableTitle == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, nullableTitle);
                }
                String nullablePic = collect.pic;
                if (nullablePic == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, nullablePic);
                }
                break;
            default:
                // Any index other than 0, 1 or 2 is treated as vodRecord, mirroring the default
                // branch of createQuery.
                VodRecord record = (VodRecord) entity;
                statement.bindLong(1, record.getId());
                String nullableRecordId = record.vodId;
                if (nullableRecordId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, nullableRecordId);
                }
                statement.bindLong(3, record.updateTime);
                String nullableRecordSource = record.sourceKey;
                if (nullableRecordSource == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, nullableRecordSource);
                }
                String nullableData = record.dataJson;
                if (nullableData == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, nullableData);
                }
                break;
        }
    }
    @Override
    public final String createQuery() {
        switch (this.tableIndex) {
            case 0:
                // This query has no nullif, so the key is stored exactly as bound, including NULL.
                return "INSERT OR REPLACE INTO `cache` (`key`,`data`) VALUES (?,?)";
            case 1:
                return "INSERT OR REPLACE INTO `storageDriver` (`id`,`name`,`type`,`configJson`) VALUES (nullif(?, 0),?,?,?)";
            case 2:
                return "INSERT OR REPLACE INTO `vodCollect` (`id`,`vodId`,`updateTime`,`sourceKey`,`name`,`pic`) VALUES (nullif(?, 0),?,?,?,?,?)";
            default:
                return "INSERT OR REPLACE INTO `vodRecord` (`id`,`vodId`,`updateTime`,`sourceKey`,`dataJson`) VALUES (nullif(?, 0),?,?,?,?)";
        }
    }
}
