package com.lorretec;

import com.orhanobut.hawk.Hawk;

/**
 * Static helpers that the shrinker merged into one class; each member is one that a caller uses.
 */
public class ExceptionUtils {
    /** The app's key-value store, made by App at its start. */
    public static KeyLoader fastKV;

    public static String getString(String key, String defValue) {
        return Hawk.get(key, defValue);
    }

    public static int getInt(String key, Integer defValue) {
        return Hawk.get(key, defValue);
    }

    public static boolean getBoolean(String key, Boolean defValue) {
        return Hawk.get(key, defValue);
    }

    public static <T> T getSetting(String key, T defValue) {
        return Hawk.get(key, defValue);
    }

    /** Text, numbers and booleans are stored as they are; anything else as its JSON, read back by getString. */
    public static void put(String key, Object value) {
        Hawk.put(key, value instanceof String || value instanceof Number || value instanceof Boolean ? value : GsonUtils.toJson(value));
    }

    public static void remove(String key) {
        Hawk.delete(key);
    }

    /** Throws IllegalArgumentException when the string is null or empty. */
    public static void checkNotEmpty(String string) {
        if (string == null || string.length() == 0) throw new IllegalArgumentException("String must not be empty");
    }

    /** The entries list of an enum, from its constants (Kotlin's enumEntries). */
    public static kotlin.enums.EnumEntries enumEntries(Enum[] entries) {
        return kotlin.enums.EnumEntriesKt.enumEntries(entries);
    }
}
