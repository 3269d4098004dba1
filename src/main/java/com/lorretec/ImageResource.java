/*
 * Holds an image payload for pooled resources, with the int type choosing how it is read: 0 is a
 * Bitmap, 1 a byte array, 2 an AnimatedImageDrawable, and any other value a plain object (the File
 * constructor uses 3). get, getValueType, getSize and recycle all switch on that one type. The
 * data must therefore match it, or the first cast throws ClassCastException. Only type 2 does any
 * work on recycle.
 */
package com.lorretec;

import android.graphics.Bitmap;
import com.bumptech.glide.util.Preconditions;
import com.bumptech.glide.util.Util;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;

import java.io.File;

public final class ImageResource implements RecyclableResource {
    public final int type;
    public final Object data;

    /**
     * Nothing here checks that the class of data matches type; callers must pair them correctly.
     */
    public ImageResource(Object data, int type) {
        this.type = type;
        this.data = data;
    }


    /**
     * A byte array is fixed to type 1 and is rejected if null; the File constructor below does the
     * same with type 3.
     */
    public ImageResource(byte[] data) {
        this.type = 1;
        Preconditions.checkNotNull(data);
        this.data = data;
    }


    public ImageResource(File file) {
        this.type = 3;
        Preconditions.checkNotNull(file);
        this.data = file;
    }

    @Override
    public final Object get() {
        switch (this.type) {
            case 0: {
                return (Bitmap) this.data;
            }
            case 1: {
                return (byte[]) this.data;
            }
            case 2: {
                AnimatedImageDrawable animatedImageDrawable = (AnimatedImageDrawable) this.data;
                return animatedImageDrawable;
            }
            default: {
                return this.data;
            }
        }
    }

    @Override
    public final Class getValueType() {
        switch (this.type) {
            case 0: {
                return Bitmap.class;
            }
            case 1: {
                return byte[].class;
            }
            // Animated drawables report Drawable rather than their concrete class.
            case 2: {
                return Drawable.class;
            }
            default: {
                return this.data.getClass();
            }
        }
    }

    @Override
    public final int getSize() {
        switch (this.type) {
            case 0: {
                return Util.getBitmapByteSize((Bitmap) this.data);
            }
            case 1: {
                return ((byte[]) this.data).length;
            }
            // The size is estimated from the intrinsic dimensions at 4 bytes per pixel
            // (ARGB_8888), then doubled. For example, 100×50 gives 5000 × 4 × 2 = 40000.
            case 2: {
                AnimatedImageDrawable animatedImageDrawable = (AnimatedImageDrawable) this.data;
                int pixelCount = animatedImageDrawable.getIntrinsicWidth() * animatedImageDrawable.getIntrinsicHeight();
                Bitmap.Config config = Bitmap.Config.ARGB_8888;
                Bitmap.Config resolvedConfig = config == null ? Bitmap.Config.ARGB_8888 : config;
                int bytesPerPixel;
                switch (resolvedConfig) {
                    case ALPHA_8:
                        bytesPerPixel = 1;
                        break;
                    case RGB_565:
                    case ARGB_4444:
                        bytesPerPixel = 2;
                        break;
                    case RGBA_F16:
                        bytesPerPixel = 8;
                        break;
                    default:
                        bytesPerPixel = 4;
                        break;
                }
                return pixelCount * bytesPerPixel * 2;
            }
            // Files and other objects all count as size 1, whatever their content.
            default: {
                return 1;
            }
        }
    }

    @Override
    public final void recycle() {
        switch (this.type) {
            // Stopping the animation and dropping its callbacks detaches the drawable before
            // release; no other type needs cleanup.
            case 2: {
                AnimatedImageDrawable animatedImageDrawable = (AnimatedImageDrawable) this.data;
                animatedImageDrawable.stop();
                animatedImageDrawable.clearAnimationCallbacks();
                return;
            }
            default:
                return;
        }
    }
}
