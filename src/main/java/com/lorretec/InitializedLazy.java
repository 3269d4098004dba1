/*
 * Holds a value that is already known, so getValue just returns it and isInitialized is always
 * true. toString shows the value and prints null as "null".
 */
package com.lorretec;

import java.io.Serializable;

import kotlin.Lazy;

/**
 * A lazy value that was computed already (Kotlin's InitializedLazyImpl); the serial form of lazy
 * values.
 */
public final class InitializedLazy implements Lazy<Object>, Serializable {
    private final Object value;

    public InitializedLazy(Object value) {
        this.value = value;
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public boolean isInitialized() {
        return true;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
