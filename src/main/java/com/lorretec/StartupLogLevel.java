/*
 * Ordered levels whose numbers let callers compare verbosity with >=, as StartupLog does.
 */
package com.lorretec;

/**
 * Verbosity levels. getLevel returns 0 for NONE up to 2 for DEBUG.
 */
public enum StartupLogLevel {
    NONE(0),
    ERROR(1),
    DEBUG(2);
    private final int level;

    StartupLogLevel(int level) {
        this.level = level;
    }

    public final int getLevel() {
        return level;
    }
}
