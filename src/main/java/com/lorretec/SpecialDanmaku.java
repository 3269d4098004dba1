/*
 * A danmaku item with a fixed position. Its bounds come straight from x and y plus the painted
 * size, and its visibility depends only on time.
 */
package com.lorretec;

/**
 * A danmaku item placed at its own position (x, y) rather than on a line; drawn fully opaque.
 */
public class SpecialDanmaku extends DanmakuItem {
    public float x;
    public float y;

    @Override
    public float getLeft() {
        return this.x;
    }

    @Override
    public float getTop() {
        return this.y;
    }

    @Override
    public float getRight() {
        // Right and bottom add the measured paint size: x 100 with width 40 gives 140.
        return this.x + this.paintWidth;
    }

    @Override
    public float getBottom() {
        return this.y + this.paintHeight;
    }

    @Override
    public float[] getRectAtTime(Displayer displayer, long time) {
        // Before the item is measured its paint size is unknown, so no rectangle is returned.
        if (!isMeasured()) {
            return null;
        }
        return new float[]{getLeft(), getTop(), getRight(), getBottom()};
    }

    /** Shown while the timer is inside its time; the given top is not used. */
    @Override
    public void layout(Displayer displayer, float top) {
        setVisibility(!isOutside());
    }

    @Override
    public int getType() {
        return 7;
    }
}
