/*
 * Marks setup as done; the volatile flag makes the write visible to other threads.
 */
package com.lorretec;

/**
 * One-time setup that Defaults asks for when it is loaded.
 */
public final class StaticSetup {
    public static volatile boolean initialized;

    public static void ensureInitialized() {
        initialized = true;
    }
}
