package com.lorretec;

public abstract class Defaults2 {
    /**
     * Single shared DefaultProvider, created when the class loads.
     */
    public static final DefaultProvider DEFAULT_INSTANCE = new DefaultProvider();
}
