package com.lorretec;

/** Scrolling of the episode list; ViewRunnable reads its mode before it scrolls. */
public final class ScrollHelper {
    public static int mode;

    private ScrollHelper() {
    }
}
