/*
 * String forms of storage locations. rootPath is read once, when the class is initialized, and is
 * not refreshed afterwards.
 */
package com.lorretec;

import java.io.File;

/** Storage paths as strings. */
public final class StoragePaths {
    /** The absolute path of dir, or "" for none. */
    public static String getPath(File dir) {
        return dir == null ? "" : dir.getAbsolutePath();
    }

    /** The root of the shared storage, where the file choosers start. */
    public static String rootPath = android.os.Environment.getExternalStorageDirectory().getAbsolutePath();
}
