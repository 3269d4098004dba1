/*
 * Static, process-wide timing state. The concurrent map lets several threads record at once.
 * mainThreadStartTime is taken when the class is initialized.
 */
package com.lorretec;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Timing records of the startup components (by key) and the main thread's start and end, in
 * nanoseconds (System.nanoTime); the end stays null until recorded.
 */
public final class StartupTimings {
    public static final ConcurrentHashMap<String, CostTimesModel> costTimesMap = new ConcurrentHashMap<>();
    public static long mainThreadStartTime = System.nanoTime();
    public static Long mainThreadEndTime;
}
