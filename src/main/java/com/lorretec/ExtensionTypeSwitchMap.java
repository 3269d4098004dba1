/*
 * Builds a lookup from each LogLevel constant's ordinal to a fixed case number, with d=1, e=2,
 * i=3, v=4 and w=5, for use in switch dispatch.
 */
package com.lorretec;

public abstract class ExtensionTypeSwitchMap {
    /**
     * The array is sized by the enum's constant count, and any ordinal not assigned below stays 0.
     */
    public static final int[] $SwitchMap$com$androidx$LogLevel = new int[LogLevel.values().length];

    static {
        // Each entry sits in its own try, so a constant absent at runtime leaves its slot at 0
        // instead of failing class initialization.
        try {
            $SwitchMap$com$androidx$LogLevel[LogLevel.d.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$androidx$LogLevel[LogLevel.e.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$androidx$LogLevel[LogLevel.i.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$androidx$LogLevel[LogLevel.v.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$androidx$LogLevel[LogLevel.w.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
    }
}
