/*
 * Pooled cache entry that holds one bitmap in a BitmapHolder, together with a pin flag, a parent
 * link, and hit and reference counts. clear empties and recycles the bitmap under the holder's
 * lock and zeroes both counters. isActive reports whether any reference is still counted.
 */
package com.lorretec;

import android.graphics.Bitmap;

public final class ImageCache implements Poolable {
    public final BitmapHolder cache = new BitmapHolder();
    public ImageCache parent;
    public boolean pinned;
    public int hitCount = 0;
    public int refCount = 0;

    public final void clear() {
        BitmapHolder holder = this.cache;
        // The bitmap is detached under the holder lock before it is recycled, so code that reads
        // holder.bitmap under the same lock sees null rather than a recycled bitmap.
        synchronized (holder) {
            Bitmap bitmap = holder.bitmap;
            holder.bitmap = null;
            holder.width = 0;
            holder.height = 0;
            if (bitmap != null) {
                bitmap.recycle();
            }
            holder.reset();
        }
        this.refCount = 0;
        this.hitCount = 0;
    }

    public final BitmapHolder getCache() {
        // Returns null instead of an empty holder, so a non-null result had a bitmap at the time
        // of the check.
        if (this.cache.bitmap == null) {
            return null;
        }
        return this.cache;
    }

    public final synchronized boolean isActive() {
        return this.refCount > 0;
    }

    /** Byte size of the held bitmap. */
    public int size;
}
