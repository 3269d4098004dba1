/*
 * Works in two guarded phases. First it reads the stored 1004 list through BuglyAccess and makes
 * sure the in-memory map has a bucket for 1004. Then it creates or updates the t for the key,
 * merges that t into the list and saves the list. An exception in either phase calls al.e and
 * abandons the save.
 */
package com.lorretec;

import android.text.TextUtils;

import com.tencent.bugly.proguard.aa;
import com.tencent.bugly.proguard.al;
import com.tencent.bugly.proguard.t;
import com.tencent.bugly.proguard.u;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Saves recordValue into the type-1004 record keyed by BuglyAccess.uKey(manager). It updates the in-memory map
 * and then writes the stored list back.
 */
public final class CrashRecordSaver implements Runnable {
    public final u manager;
    public final int recordValue;

    public CrashRecordSaver(u manager, int recordValue) {
        this.manager = manager;
        this.recordValue = recordValue;
    }

    @Override
    public final void run() {
        u manager = this.manager;
        List list;
        Object current;
        try {
            // With an empty key there is nothing to save, so the method returns before touching
            // any storage.
            if (TextUtils.isEmpty(BuglyAccess.uKey(manager))) {
                return;
            }
            list = BuglyAccess.uRecords(manager, 1004);
            // A missing stored list is treated as empty so that the merge below always has a list
            // to work on.
            if (list == null) {
                list = new ArrayList<>();
            }
            // The 1004 bucket is created on first use so that the lookup below never reads from a
            // null map.
            if (BuglyAccess.uRecordMaps(manager).get(1004) == null) {
                HashMap map = new HashMap<>();
                BuglyAccess.uRecordMaps(manager).put(1004, map);
            }
            current = ((Map) BuglyAccess.uRecordMaps(manager).get(1004)).get(BuglyAccess.uKey(manager));
        } catch (Exception e) {
            al.e("saveCrashRecord failed");
            return;
        }
        int value = recordValue;
        try {
            t record;
            // If the key has no t in memory, a new t is built and added to the bucket; otherwise
            // only its d is replaced.
            if (current == null) {
                record = new t();
                record.a = 1004;
                record.g = u.a;
                record.b = BuglyAccess.uKey(manager);
                record.f = aa.b().o;
                record.e = aa.b().h;
                record.c = System.currentTimeMillis();
                record.d = value;
                ((Map) BuglyAccess.uRecordMaps(manager).get(1004)).put(BuglyAccess.uKey(manager), record);
            } else {
                record = (t) ((Map) BuglyAccess.uRecordMaps(manager).get(1004)).get(BuglyAccess.uKey(manager));
                record.d = value;
            }
            // Removals are collected here and applied after the loop, because removing from the
            // list while iterating over it would throw ConcurrentModificationException.
            ArrayList toRemove = new ArrayList<>();
            Iterator iterator = list.iterator();
            boolean found = false;
            while (iterator.hasNext()) {
                t existing = (t) iterator.next();
                // An entry matching the record takes the new d, and found stops the record from
                // being appended a second time.
                if (BuglyAccess.uSameRecord(existing, record)) {
                    existing.d = record.d;
                    found = true;
                }
                // Entries that uStaleRecord flags are removed from the saved list.
                if (BuglyAccess.uStaleRecord(existing, record)) {
                    toRemove.add(existing);
                }
            }
            list.removeAll(toRemove);
            if (!found) {
                list.add(record);
            }
            BuglyAccess.uSaveRecords(manager, 1004, list);
        } catch (Exception e) {
            al.e("saveCrashRecord failed");
        }
    }
}
