/*
 * Holds an origin and an x/y scale, and counts in changeCount each update that alters either
 * scale, while origin-only changes are not counted.
 */
package com.lorretec;

public final class ChangeTrackedBounds {
    public float scaleX;
    public float scaleY;
    public int originX;
    public int originY;
    public int changeCount = 0;

    /**
     * The scale fields start at 0f, so building with scales (1f, 1f) already sets changeCount to
     * 1, and (0f, 0f) leaves it at 0.
     */
    public ChangeTrackedBounds(int originX, int originY, float scaleX, float scaleY) {
        this.update(originX, originY, scaleX, scaleY);
    }

    public final void update(int originX, int originY, float scaleX, float scaleY) {
        // Float.compare treats NaN as equal to NaN but 0.0f as different from -0.0f.
        boolean sameX = Float.compare(this.scaleX, scaleX) == 0;
        boolean sameY = Float.compare(this.scaleY, scaleY) == 0;
        if(!sameX || !sameY) {
            changeCount++;
        }
        this.originX = originX;
        this.originY = originY;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }
}
