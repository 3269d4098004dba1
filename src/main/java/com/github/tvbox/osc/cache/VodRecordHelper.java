/*
 * Keeps the watch history by turning a VodInfo into JSON text stored in a VodRecord row, and back
 * again, with one shared Gson. Saving looks up the existing row first, so a title keeps one record
 * per source key and id. Reads return null or an empty list when nothing is stored.
 */
package com.github.tvbox.osc.cache;

import com.github.tvbox.osc.bean.VodInfo;
import com.google.gson.Gson;
import com.lorretec.AppDatabase;

import java.util.ArrayList;
import java.util.List;

/** The watch history: a title's VodInfo kept as a VodRecord under its source and id. */
public final class VodRecordHelper {
    private static final Gson GSON = new Gson();

    private VodRecordHelper() {
    }

    /** Saves the title as the newest entry of the history (its former record, if any, is replaced). */
    public static void saveVodRecord(String sourceKey, VodInfo vodInfo) {
        VodRecordDao dao = AppDatabase.getInstance().getVodRecordDao();
        // Reusing the found row keeps its id, so the insert replaces that row instead of adding a
        // second one.
        VodRecord record = dao.getVodRecord(sourceKey, vodInfo.id);
        if (record == null) {
            record = new VodRecord();
            record.sourceKey = sourceKey;
            record.vodId = vodInfo.id;
        }
        // The new timestamp is what moves the title to the front of getAll's newest-first order.
        record.updateTime = System.currentTimeMillis();
        record.dataJson = GSON.toJson(vodInfo);
        dao.insert(record);
    }

    /** The title saved under the source and id, or null. */
    public static VodInfo getVodInfo(String sourceKey, String vodId) {
        VodRecord record = AppDatabase.getInstance().getVodRecordDao().getVodRecord(sourceKey, vodId);
        return record == null ? null : GSON.fromJson(record.dataJson, VodInfo.class);
    }

    /** The newest titles of the history, newest first. */
    public static List<VodInfo> getAll(int size) {
        List<VodInfo> list = new ArrayList<>();
        for (VodRecord record : AppDatabase.getInstance().getVodRecordDao().getAll(size)) {
            list.add(GSON.fromJson(record.dataJson, VodInfo.class));
        }
        return list;
    }
}
