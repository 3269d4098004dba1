/*
 * Extends Glide's BitmapPool interface with methods that build keys for, fetch, store and size
 * bitmaps, keyed by width, height and Bitmap.Config or by an existing Bitmap.
 */
package com.lorretec;

import android.graphics.Bitmap;

public interface BitmapPool extends com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool {
    String createKey(int width, int height, Bitmap.Config config);

    Bitmap get(int width, int height, Bitmap.Config config);

    String keyFor(Bitmap bitmap);

    void put(Bitmap bitmap);

    Bitmap removeLast();

    int sizeOf(Bitmap bitmap);
}
