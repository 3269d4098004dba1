/*
 * Single-method source that turns a Uri into a database Cursor.
 */
package com.lorretec;

import android.database.Cursor;
import android.net.Uri;

public interface CursorProvider {
    Cursor query(Uri args);
}
