/*
 * Gives Glide a bitmap resource for a drawable: convert chooses the path, and drawToBitmap does
 * the drawing. The recyclable flag decides whether releasing the resource returns its bitmap to
 * the real pool or drops it.
 */
package com.lorretec;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.request.target.Target;

/**
 * Turns a drawable into a Bitmap resource (Glide keeps its drawable-to-bitmap converter internal).
 * A BitmapDrawable gives its own bitmap, which is not ours to recycle; another still drawable is
 * drawn into a pool bitmap of the requested size (its intrinsic size for SIZE_ORIGINAL), which goes
 * back to the pool on recycle; an animated drawable, or one without a size to draw at, gives null.
 */
public final class DrawableConverter {
    private static final String TAG = "DrawableToBitmap";

    /** A pool that keeps nothing: bitmaps owned by their drawables must not be recycled. */
    private static final BitmapPool NO_RECYCLE = new BitmapPoolAdapter() {
        @Override
        public void put(Bitmap bitmap) {
        }
    };

    private DrawableConverter() {
    }

    public static ResourceWrapper convert(BitmapPool bitmapPool, Drawable drawable, int width, int height) {
        // getCurrent resolves a container, such as a state list, to the drawable it shows now.
        drawable = drawable.getCurrent();
        Bitmap result = null;
        boolean recyclable = false;
        if (drawable instanceof BitmapDrawable) {
            result = ((BitmapDrawable) drawable).getBitmap();
        } else if (!(drawable instanceof Animatable)) {
            result = drawToBitmap(bitmapPool, drawable, width, height);
            recyclable = true;
        }
        if (result == null) {
            return null;
        }
        // Releasing into NO_RECYCLE drops the bitmap instead of pooling it, which leaves the
        // drawable's own bitmap intact.
        return new ResourceWrapper(BitmapResource.obtain(result, recyclable ? bitmapPool : NO_RECYCLE));
    }

    private static Bitmap drawToBitmap(BitmapPool bitmapPool, Drawable drawable, int width, int height) {
        if (width == Target.SIZE_ORIGINAL) {
            width = drawable.getIntrinsicWidth();
        }
        if (height == Target.SIZE_ORIGINAL) {
            height = drawable.getIntrinsicHeight();
        }
        // A drawable with no intrinsic size, such as a colour, reports -1, so a SIZE_ORIGINAL
        // request ends here with null.
        if (width <= 0 || height <= 0) {
            // The level check keeps the message from being built when warnings are off.
            if (Log.isLoggable(TAG, Log.WARN)) {
                Log.w(TAG, "Unable to draw " + drawable + " to Bitmap with no size: " + width + "x" + height);
            }
            return null;
        }
        // The pool may hand back a reused bitmap of this size and config rather than a new one.
        Bitmap bitmap = bitmapPool.get(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        // Detaches the bitmap so the canvas no longer points at it.
        canvas.setBitmap(null);
        return bitmap;
    }
}
