/*
 * Holds the area size, line gap, density and cache tiling limits that items are laid out against.
 * Each item is drawn through one shared TextDrawer using this displayer's paintConfig.
 */
package com.lorretec;

import android.graphics.Canvas;

/** The danmaku displayer: the size of the area items are laid out on, and how they are drawn. */
public class DanmakuDisplayer implements Displayer {
    public int width;
    public int height;
    /** Vertical gap between two lines of items. */
    public float margin;
    public final PaintConfig paintConfig = new PaintConfig();
    public final TextDrawer drawer = new TextDrawer();

    /** Draws the item's text with its top-left corner at (left, top). */
    public void drawDanmaku(DanmakuItem item, Canvas canvas, float left, float top, boolean newPaint) {
        // The same paintConfig serves every draw call, so changing it affects all later items.
        this.drawer.draw(item, canvas, left, top, newPaint, this.paintConfig);
    }

    public int densityDpi;
    /** Whether cache bitmaps larger than maxCacheWidth x maxCacheHeight are cut into tiles. */
    public boolean tileEnabled;
    public int maxCacheWidth;
    public int maxCacheHeight;
}
