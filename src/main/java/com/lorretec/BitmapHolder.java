package com.lorretec;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/** The bitmap a danmaku item is drawn into, its size, and the canvas drawing on it. */
public class BitmapHolder {
    public Bitmap bitmap;
    public int width;
    public int height;
    public Canvas canvas;

    /** Drops the canvas, which may still point at a recycled bitmap. */
    public void reset() {
        this.canvas = null;
    }
}
