package com.lorretec;

/**
 * Keys of the startup components: one per component class.
 */
public final class ClassNames {
    public static String keyOf(Class<?> cls) {
        return cls.getName();
    }
}
