/*
 * Static forwards to Kotlin's null checks, a marker object for disposed delayed tasks, and a
 * bitmap factory.
 */
package com.lorretec;

/**
 * Static helpers that the shrinker merged into one class; each member is one that a caller uses.
 */
public class BitmapUtils2 {

    /** Marks a delayed task that was disposed (kotlinx.coroutines' DISPOSED_TASK symbol). */
    public static final Object DISPOSED_TASK = new Object() {
        @Override
        public String toString() {
            // The marker prints as REMOVED_TASK. It has no other state, so only its identity
            // matters.
            return "REMOVED_TASK";
        }
    };

    public static void checkNotNullParameter(Object value, String paramName) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, paramName);
    }

    public static void checkParameterNotNull(Object value, String paramName) {
        // Identical to checkNotNullParameter: both forward to the same intrinsic.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, paramName);
    }

    public static void checkNotNull(Object value) {
        kotlin.jvm.internal.Intrinsics.checkNotNull(value);
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkNotNull(Object value, String message) {
        // Throws with the given message when value is null.
        kotlin.jvm.internal.Intrinsics.checkNotNull(value, message);
    }
    /** An empty bitmap of the given size and config (for danmaku drawing caches and their tiles). */
    public static android.graphics.Bitmap createBitmap(int width, int height, android.graphics.Bitmap.Config config) {
        // Width and height must be positive, or Android throws IllegalArgumentException.
        return android.graphics.Bitmap.createBitmap(width, height, config);
    }
}
