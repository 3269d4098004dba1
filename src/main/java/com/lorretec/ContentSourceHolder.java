/*
 * Immutable holder for a list, a CursorProvider, a Glide ArrayPool and a ContentResolver, all
 * fixed at construction; loading the class also constructs one ActivityHelper with argument 3.
 */
package com.lorretec;

import android.content.ContentResolver;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.util.ArrayList;
import java.util.List;

public final class ContentSourceHolder {
    public final CursorProvider source;
    public final ArrayPool options;
    public final ContentResolver resolver;
    public final List list;

    static {
        // Created once at class load; the instance itself is not kept.
        new ActivityHelper(3);
    }

    /**
     * Stores each argument as given, with no null checks; the list is kept by reference.
     */
    public ContentSourceHolder(ArrayList list, CursorProvider cursorProvider, ArrayPool byteArrayPool, ContentResolver contentResolver) {
        this.source = cursorProvider;
        this.options = byteArrayPool;
        this.resolver = contentResolver;
        this.list = list;
    }
}
