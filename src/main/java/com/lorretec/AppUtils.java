/*
 * Mixes two roles. Its abstract members are what charset probers implement: state, name,
 * confidence, feeding bytes and reset. Its static helpers do null checks, collection tests, JSON
 * lookups and error logging. The statics need no instance, and several forward to Kotlin's or
 * Guava's runtime checks.
 */
package com.lorretec;

/**
 * Static helpers that the shrinker merged into one class; each member is one that a caller uses.
 * It is also the base of the charset probers: state, charset name, confidence, feeding and reset.
 */
public abstract class AppUtils {

    /** The prober's state. */
    public abstract DetectionState getState();

    /** The name of the charset the prober stands for (or its best guess). */
    public abstract String getCharSetName();

    /** The prober's confidence, from 0.01 to 0.99. */
    public abstract float getConfidence();

    /** Feeds bytes 0..length-1 of buf and returns the new state. */
    public abstract DetectionState handleData(int length, byte[] buf);

    /** Resets the prober for new input. */
    public abstract void reset();

    /** Adds exception to th's suppressed exceptions (Kotlin's Throwable.addSuppressed). */
    public static void addSuppressed(Throwable th, Throwable exception) {
        kotlin.ExceptionsKt.addSuppressed(th, exception);
    }
    /**
     * Returns index when 0 <= index < size; otherwise Guava throws IndexOutOfBoundsException. For
     * example, with size 3, index 3 throws.
     */
    public static int checkElementIndex(int index, int size) {
        return com.google.common.base.Preconditions.checkElementIndex(index, size);
    }

    /**
     * The same reference, including both null, is equal. Otherwise a's equals decides, and a null
     * a against a non-null b gives false.
     */
    public static boolean equalsNullSafe(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    /** True when every element of the other collection is in the collection. */
    public static boolean containsAll(java.util.Collection collection, java.util.Collection other) {
        // An empty other never enters the loop, so it always counts as contained.
        for (Object element : other) {
            if (!collection.contains(element)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The value under key in the JSON object text, or defValue when the text does not parse, the key
     * is missing or its value is not of defValue's type. flags is not read.
     */
    public static Object optJsonValue(String json, String key, Object defValue, byte flags) {
        try {
            Object value = new org.json.JSONObject(json).opt(key);
            // The value must be an instance of defValue's class. With defValue "" and a stored 5,
            // the value is an Integer, not a String, so "" comes back. A null defValue accepts any
            // type. A missing key gives null from opt, so the default is used.
            return value != null && (defValue == null || defValue.getClass().isInstance(value)) ? value : defValue;
        } catch (org.json.JSONException | NullPointerException e) {
            return defValue;
        }
    }

    /** Prints an error that the caller handles itself (it goes on with a fallback value). */
    public static void handleError(Throwable throwable) {
        throwable.printStackTrace();
    }

    /** True for a null or empty collection. */
    public static boolean isEmpty(java.util.Collection collection) {
        return collection == null || collection.isEmpty();
    }

    /** Logs a caught exception with its stack trace. */
    public static void logException(Throwable e) {
        // Logged at warning level under the tag AppUtils, with the stack trace attached.
        android.util.Log.w("AppUtils", e.toString(), e);
    }

    /** Throws a NullPointerException when value is null (Kotlin's checkNotNull). */
    public static void checkNotNull(Object value) {
        kotlin.jvm.internal.Intrinsics.checkNotNull(value);
    }
}
