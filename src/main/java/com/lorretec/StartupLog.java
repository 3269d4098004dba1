/*
 * Debug logging for startup. Because level starts at NONE, nothing is written until level is set
 * to DEBUG.
 */
package com.lorretec;

import android.util.Log;

/**
 * The startup framework's log: messages are written at DEBUG level only.
 */
public final class StartupLog {
    public static final String TAG = "StartupTrack";
    public static StartupLogLevel level = StartupLogLevel.NONE;

    public static void log(String msg) {
        if (level.getLevel() >= StartupLogLevel.DEBUG.getLevel()) {
            Log.d(TAG, msg);
        }
    }
}
