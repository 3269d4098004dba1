/*
 * Positions a danmaku item horizontally centered in the displayer during its time window, at a y
 * given to layout. layout shows or hides it from the timer and fixes startX and startY once shown;
 * getRectAtTime instead recomputes the centered x on each call through computeOffset, which caches
 * its answer per displayer width and paint width.
 */
package com.lorretec;

public class CenterAlignedLayout extends DanmakuItem {
    public float cachedOffset;
    public float[] matrixValues;
    public float cachedScale;
    public int cachedWidth;
    /**
     * -1 marks no row; layout resets it to -1 whenever the item falls outside its time window.
     */
    public float startY = -1.0f;
    public float startX = 0.0f;

    public CenterAlignedLayout(DanmakuDuration duration) {
        this.duration = duration;
    }

    @Override
    public final float getBottom() {
        return this.startY + this.paintHeight;
    }

    @Override
    public final float getLeft() {
        return this.startX;
    }

    @Override
    public final float[] getRectAtTime(Displayer displayer, long time) {
        if (!isMeasured()) {
            return null;
        }
        float computeOffset = computeOffset(displayer);
        // One array is reused and overwritten on every call, so a caller that keeps the result
        // must copy it.
        if (this.matrixValues == null) {
            this.matrixValues = new float[4];
        }
        float[] values = this.matrixValues;
        values[0] = computeOffset;
        values[1] = this.startY;
        values[2] = computeOffset + this.paintWidth;
        values[3] = values[1] + this.paintHeight;
        return values;
    }

    @Override
    public final float getTop() {
        return this.startY;
    }

    @Override
    public final float getRight() {
        return this.startX + this.paintWidth;
    }

    @Override
    public int getType() {
        return 5;
    }

    @Override
    public final void layout(Displayer displayer, float f) {
        DanmakuTimer timer = this.timer;
        if (timer == null) {
            return;
        }
        // Example: timer at 5000 and actual time 3000 give j = 2000, which is shown for a duration
        // of 4000; a j of 0 or of 4000 hides the item.
        long j = timer.currentTime - getActualTime();
        if (j <= 0 || j >= this.duration.value) {
            setVisibility(false);
            this.startY = -1.0f;
            this.startX = ((DanmakuDisplayer) displayer).width;
            return;
        }
        if (isShown()) {
            return;
        }
        this.startX = computeOffset(displayer);
        this.startY = f;
        setVisibility(true);
    }

    // Horizontally centers the item within the displayer, caching the result per width pair
    public final float computeOffset(Displayer displayer) {
        if (this.cachedWidth == ((DanmakuDisplayer) displayer).width && this.cachedScale == this.paintWidth) {
            return this.cachedOffset;
        }
        int width = ((DanmakuDisplayer) displayer).width;
        float paintWidth = this.paintWidth;
        // Example: width 1920 and paintWidth 320 give (1920 - 320) / 2 = 800.
        float offset = (width - paintWidth) / 2.0f;
        this.cachedWidth = width;
        this.cachedScale = paintWidth;
        this.cachedOffset = offset;
        return offset;
    }
}
