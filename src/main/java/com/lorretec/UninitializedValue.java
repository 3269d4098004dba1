/*
 * Compared by identity; the private constructor keeps INSTANCE the only instance.
 */
package com.lorretec;

/**
 * Marks a lazy value not computed yet (Kotlin's UNINITIALIZED_VALUE).
 */
public final class UninitializedValue {
    public static final UninitializedValue INSTANCE = new UninitializedValue();

    private UninitializedValue() {
    }
}
