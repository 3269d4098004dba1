package com.lorretec;

/**
 * Static helpers that the shrinker merged into one class; each member is one that a caller uses.
 */
public abstract class AppUtils {

    /** Adds exception to th's suppressed exceptions (Kotlin's Throwable.addSuppressed). */
    public static void addSuppressed(Throwable th, Throwable exception) {
        kotlin.ExceptionsKt.addSuppressed(th, exception);
    }
}
