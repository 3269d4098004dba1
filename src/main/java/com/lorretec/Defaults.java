/*
 * Exposes a zero constant and calls StaticSetup.ensureInitialized when the class loads.
 */
package com.lorretec;

public abstract class Defaults {
    public static final int DEFAULT_VALUE;

    static{
        DEFAULT_VALUE = 0;
        StaticSetup.ensureInitialized();
    }
}
