package com.lorretec;

/**
 * Static helpers that the shrinker merged into one class; each member is one that a caller uses.
 */
public class ActivityHelper implements Converter {
    /** Which converter this is (3: the string converter of ResponseParser); 0 for the plain helper. */
    public final int mode;

    public ActivityHelper() {
        this(0);
    }

    public ActivityHelper(int mode) {
        this.mode = mode;
    }

    /** The running application. */
    public static com.github.tvbox.osc.base.App getApp() {
        return com.github.tvbox.osc.base.App.getInstance();
    }
}
