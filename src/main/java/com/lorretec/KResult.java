/*
 * Lets Java handle a kotlin.Result value, which at runtime is either the bare value itself or a
 * Result.Failure wrapping a throwable.
 */
package com.lorretec;

import kotlin.Result;

/** Java access to kotlin.Result's inline-class helpers (a value, or Result.Failure holding an exception). */
public final class KResult {
    public static Object constructor_impl(Object value) {
        return value;
    }

    public static Throwable exceptionOrNull_impl(Object value) {
        return value instanceof Result.Failure ? ((Result.Failure) value).exception : null;
    }
}
