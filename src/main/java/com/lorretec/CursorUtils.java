/*
 * Rebuilds cursor-style position checks and moves for a DownloadCursor from only getCount,
 * getPosition and moveToPosition, so every move hands moveToPosition a computed target.
 */
package com.lorretec;

import androidx.media3.exoplayer.offline.DownloadCursor;

public abstract class CursorUtils {
    public static boolean isAfterLast(DownloadCursor cursor) {
        // An empty cursor counts as after last whatever its position; otherwise only a position
        // equal to the count does.
        if (cursor.getCount() == 0 || cursor.getPosition() == cursor.getCount()) {
            return true;
        }
        return false;
    }

    public static boolean isBeforeFirst(DownloadCursor cursor) {
        if (cursor.getCount() == 0 || cursor.getPosition() == -1) {
            return true;
        }
        return false;
    }

    public static boolean isFirst(DownloadCursor cursor) {
        return cursor.getPosition() == 0 && cursor.getCount() != 0;
    }

    public static boolean isLast(DownloadCursor cursor) {
        int count = cursor.getCount();
        // With 5 rows the last position is 4; the count check keeps an empty cursor at position -1
        // from matching count - 1 = -1.
        return cursor.getPosition() == count + -1 && count != 0;
    }

    public static boolean moveToLast(DownloadCursor cursor) {
        return cursor.moveToPosition(cursor.getCount() - 1);
    }

    public static boolean moveToFirst(DownloadCursor cursor) {
        return cursor.moveToPosition(0);
    }

    public static boolean moveToNext(DownloadCursor cursor) {
        return cursor.moveToPosition(cursor.getPosition() + 1);
    }

    public static boolean moveToPrevious(DownloadCursor cursor) {
        return cursor.moveToPosition(cursor.getPosition() - 1);
    }
}
