/*
 * Logs nothing until enabled is set, since it starts as false. Each level goes to the matching
 * android.util.Log method, and any other level is logged at info.
 */
package com.lorretec;

import android.util.Log;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The popup and blur helpers' log: written only while enabled.
 */
public final class LogHelper {
    public static final AtomicBoolean enabled = new AtomicBoolean(false);

    public static void log(LogLevel level, String tag, Object... args) {
        if (!enabled.get()) {
            return;
        }
        // A null array logs "null" and one argument logs String.valueOf of it. Several arguments
        // log the array, so ("a", 1) prints as [a, 1].
        String msg = args == null ? "null" : (args.length == 1 ? String.valueOf(args[0]) : Arrays.toString(args));
        switch (level) {
            case d:
                Log.d(tag, msg);
                break;
            case e:
                Log.e(tag, msg);
                break;
            case w:
                Log.w(tag, msg);
                break;
            case v:
                Log.v(tag, msg);
                break;
            default:
                Log.i(tag, msg);
                break;
        }
    }

    public static void debug(String tag, String msg) {
        log(LogLevel.d, tag, msg);
    }

    public static void error(String tag, String msg) {
        log(LogLevel.e, tag, msg);
    }

    /**
     * Always uses the tag BasePopup.
     */
    public static void errorMessage(String msg) {
        log(LogLevel.e, "BasePopup", msg);
    }
}
