/*
 * Holds the clock value that danmaku items read.
 */
package com.lorretec;

/** The danmaku timer: the media time in ms that the items are laid out for. */
public class DanmakuTimer {
    public long currentTime;
}
