/*
 * Looks up the Android SDK level once, by reflection, when the class loads, so code can use it
 * without linking Android classes.
 */
package com.lorretec;

/** The Android SDK level read from android.os.Build.VERSION.SDK_INT, or null off Android. */
public final class PlatformVersion {
    public static final Integer sdkInt = read();

    private static Integer read() {
        try {
            Object value = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
            // A value of another type gives null, and a missing class or field ends in the catch
            // below, also null.
            return value instanceof Integer ? (Integer) value : null;
        } catch (Throwable e) {
            return null;
        }
    }
}
