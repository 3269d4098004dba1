/*
 * Sums file lengths recursively: a plain file counts its own length, and a directory counts the
 * sizes of everything below it.
 */
package com.lorretec;

import java.io.File;

/** File sizes. */
public final class FileUtils {
    /** Bytes of a file, or of all files under a directory; 0 for a missing one. */
    public static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles returns null for an unreadable directory, which then counts as 0.
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }
}
