package com.lorretec;

/**
 * Static helpers that the shrinker merged into one class; each member is one that a caller uses.
 */
public class ActivityHelper {

    /** Picks which of the merged bodies an instance stands for (ContentSourceHolder and ResponseParser create kind 3). */
    public final int kind;

    public ActivityHelper() {
        this(0);
    }

    public ActivityHelper(int kind) {
        this.kind = kind;
    }
}
