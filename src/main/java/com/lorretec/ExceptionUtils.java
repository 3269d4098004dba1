package com.lorretec;

/**
 * Static helpers that the shrinker merged into one class; each member is one that a caller uses.
 */
public class ExceptionUtils {

    /** Throws IllegalArgumentException when the string is null or empty. */
    public static void checkNotEmpty(String string) {
        if (string == null || string.length() == 0) throw new IllegalArgumentException("String must not be empty");
    }
}
