/*
 * Holds a drawing cache's bitmap, its canvas and size, and optional tiles. It has steps to drop
 * the canvas and to free the tiles.
 */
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

    public int density;
    /** The bitmap cut into tiles (rows of columns), or null when it is not tiled. */
    public Bitmap[][] tiles;

    /** Recycles and drops the tiles. */
    public void recycleTiles() {
        Bitmap[][] old = this.tiles;
        // Cleared before recycling starts, so the field never points at tiles that are being
        // recycled.
        this.tiles = null;
        if (old == null) {
            return;
        }
        for (Bitmap[] row : old) {
            for (Bitmap tile : row) {
                // Empty tile slots are skipped.
                if (tile != null) {
                    tile.recycle();
                }
            }
        }
    }
}
