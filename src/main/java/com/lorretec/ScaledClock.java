/*
 * Only holds state; nothing here advances it. The static instance is built when the class loads,
 * so base and lastRealtime start from the two clocks' readings at that moment, with elapsed at 0
 * and speed at 1.
 */
package com.lorretec;

import android.os.SystemClock;

/**
 * A clock that runs at speed times real time (KotlinUtils.currentTime advances it): base is the
 * wall-clock time it started at, elapsed the scaled time since, lastRealtime the elapsedRealtime
 * of the last advance.
 */
public final class ScaledClock {
    /** The app's one clock. */
    public static final ScaledClock clock = new ScaledClock();

    public long base = System.currentTimeMillis();
    public long elapsed;
    public long lastRealtime = SystemClock.elapsedRealtime();
    public float speed = 1f;
}
