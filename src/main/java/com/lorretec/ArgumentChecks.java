/*
 * Static argument and null checks that forward to Kotlin's runtime intrinsics. It also holds two
 * app-wide values: the intent that opens this app's system settings page, and a fixed browser
 * User-Agent.
 */
package com.lorretec;

/**
 * Static helpers that the shrinker merged into one class; each member is one that a caller uses.
 */
public class ArgumentChecks {

    /** Throws a NullPointerException naming the parameter when value is null (Kotlin's checkNotNullParameter). */
    public static void checkNotNull(Object value, String paramName) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, paramName);
    }

    /** Throws a NullPointerException when value is null (Kotlin's checkNotNull). */
    public static void checkNotNull(Object value) {
        kotlin.jvm.internal.Intrinsics.checkNotNull(value);
    }

    /** The same check under Kotlin's name. */
    public static void checkNotNullParameter(Object value, String paramName) {
        // Forwards to the same intrinsic as checkNotNull(Object, String), so both throw in the
        // same way.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, paramName);
    }

    /** Throws a NullPointerException with the expression when value is null (Kotlin's checkNotNullExpressionValue). */
    public static void checkNotNullExpressionValue(Object value, String expression) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /** Null-safe equality (Kotlin's areEqual). */
    public static boolean areEqual(Object first, Object second) {
        // True for two nulls or when first equals second. Unlike first.equals(second), it does not
        // throw when first is null.
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }

    /**
     * The intent that opens this app's page in the system settings, where the user can grant the
     * permissions (those that were denied for good).
     */
    public static android.content.Intent getPermissionIntent(android.content.Context context, java.util.List permissions) {
        // The settings page is chosen by a package: URI built from this app's package name. The
        // user grants permissions there by hand.
        android.content.Intent intent = new android.content.Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(android.net.Uri.fromParts("package", context.getPackageName(), null));
        return intent;
    }

    /** The browser User-Agent the app's web requests send. */
    public static String getUserAgent() {
        // A fixed string, so every request that sends it presents the same desktop browser.
        return "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36";
    }
}
