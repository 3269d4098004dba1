/*
 * Finds the backup folder at the root of external storage and lists the names of its entries in
 * sorted order.
 */
package com.lorretec;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/** The backups on the device's storage: the entries of the "backup" folder. */
public final class BackupFiles {
    public static File dir() {
        return new File(Environment.getExternalStorageDirectory(), "backup");
    }

    /** Their names, sorted; none when the folder is missing or unreadable. */
    public static ArrayList<String> list() {
        ArrayList<String> names = new ArrayList<>();
        String[] entries = dir().list();
        // File.list returns null when the folder is missing, is not a directory or cannot be read.
        // The result is then an empty list, never null.
        if (entries != null) {
            Arrays.sort(entries);
            names.addAll(Arrays.asList(entries));
        }
        return names;
    }
}
