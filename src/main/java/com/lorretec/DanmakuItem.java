/*
 * Timing checks compare the shared timer's currentTime with getActualTime and duration.value, so a
 * subclass that overrides getActualTime shifts the whole showing window. Placement is left to
 * subclasses through layout, the four edge getters and getRectAtTime.
 */
package com.lorretec;

/**
 * A danmaku item: its text, timing, paint values and filter flags. Subclasses place it on screen
 * (getType names the kind: 1 scrolling, 4 fixed bottom, 5 fixed top, 6 reverse scrolling, 7 special).
 */
public abstract class DanmakuItem {
    /** Start time in ms of the media. */
    public long time;
    /** Order among items with the same time. */
    public int index;
    public CharSequence text;
    /** The text split into lines, or null for one line. */
    public String[] lines;
    public int textColor;
    public int textShadowColor;
    public float textSize;
    public int userId;
    public String userHash;
    /** Measured size; -1 until measured. */
    public float paintWidth = -1.0f;
    public float paintHeight = -1.0f;
    public DanmakuDuration duration;
    /** The timer that gives the current time. */
    public DanmakuTimer timer;
    /** Why the item is filtered, one bit per filter. */
    public int flags;
    public boolean visible;

    public abstract float getLeft();

    public abstract float getTop();

    public abstract float getRight();

    public abstract float getBottom();

    /** The item's rect (left, top, right, bottom) at the given time, or null when it has none. */
    public abstract float[] getRectAtTime(Displayer displayer, long time);

    /** Places the item at the given top for the timer's current time. */
    public abstract void layout(Displayer displayer, float top);

    public abstract int getType();

    public boolean isMeasured() {
        // -1 is the unmeasured marker, so a measured size of 0 still counts as measured.
        return this.paintWidth > -1.0f && this.paintHeight > -1.0f;
    }

    public long getActualTime() {
        return this.time;
    }

    public void setVisibility(boolean visible) {
        this.visible = visible;
    }

    public boolean isShown() {
        return this.visible;
    }

    /** True once the timer has passed the end of the item's duration (or there is no timer). */
    public boolean isTimeOut() {
        // Example: with time 1000 and duration 4000, the item is not timed out at currentTime 4999
        // and is timed out at 5000. duration must be set whenever timer is.
        return this.timer == null || this.timer.currentTime - getActualTime() >= this.duration.value;
    }

    /** True when the timer is not inside the item's showing time (or there is no timer). */
    public boolean isOutside() {
        if (this.timer == null) {
            return true;
        }
        long elapsed = this.timer.currentTime - getActualTime();
        // For the same item, elapsed 0 (at 1000) and elapsed 4000 (at 5000) are outside, and
        // elapsed 2000 (at 3000) is inside; both ends of the window count as outside.
        return elapsed <= 0 || elapsed >= this.duration.value;
    }

    public long getTime() {
        return this.time;
    }
}
