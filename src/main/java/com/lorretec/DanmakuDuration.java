/*
 * value is mutable, so items sharing one instance change together.
 */
package com.lorretec;

/** How long a danmaku item stays on screen, in ms. */
public class DanmakuDuration {
    public long value;

    public DanmakuDuration(long value) {
        this.value = value;
    }
}
