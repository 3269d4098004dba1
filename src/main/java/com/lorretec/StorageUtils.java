/*
 * Reports whether shared storage can be used: mounted storage counts, and so does non-removable
 * storage whatever its reported state.
 */
package com.lorretec;

import android.os.Environment;

/** State of the shared storage. */
public final class StorageUtils {
    /** True when external storage is mounted, or is built in (not removable). */
    public static boolean isExternalStorageReadyLocal() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable();
    }
}
