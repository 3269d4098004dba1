/*
 * Groups static helpers: settings access that all goes through KotlinUtils' encrypted entries,
 * argument and index checks that throw the standard exceptions, set equality and hashing by the
 * Set contract, Kotlin enum entries, and the storage permission pair. Apart from fastKV, the
 * helpers keep no state.
 */
package com.lorretec;

/**
 * Static helpers that the shrinker merged into one class; each member is one that a caller uses.
 */
public class ExceptionUtils {
    /** The app's key-value store, made by App at its start. */
    public static KeyLoader fastKV;

    // The settings are KotlinUtils' encrypted entries in fastKV: one store under both names.

    public static String getString(String key, String defValue) {
        return KotlinUtils.getEncryptedString(key, defValue);
    }

    public static int getInt(String key, Integer defValue) {
        return KotlinUtils.getEncryptedInt(key, defValue);
    }

    public static boolean getBoolean(String key, Boolean defValue) {
        return KotlinUtils.getEncryptedBoolean(key, defValue);
    }

    public static int getSetting(String key, Integer defValue) {
        // Reads the same encrypted int as getInt, so for a given key the two names share one
        // entry.
        return KotlinUtils.getEncryptedInt(key, defValue);
    }

    /** Text, whole numbers and booleans are stored as such; anything else as its JSON, read back by getString. */
    public static void put(String key, Object value) {
        // The types are checked in this order; a Long, a Double or any other type falls through to
        // putEncryptedObject.
        if (value instanceof Integer) {
            KotlinUtils.putEncryptedInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            KotlinUtils.putEncryptedBoolean(key, (Boolean) value);
        } else if (value instanceof String) {
            KotlinUtils.putEncryptedString(key, (String) value);
        } else {
            KotlinUtils.putEncryptedObject(value, key);
        }
    }

    public static void remove(String key) {
        KotlinUtils.removeStoredKey(key);
    }

    /** Throws IllegalArgumentException when the string is null or empty. */
    public static void checkNotEmpty(String string) {
        // A string of spaces passes, since only length zero is checked.
        if (string == null || string.length() == 0) throw new IllegalArgumentException("String must not be empty");
    }

    /** The entries list of an enum, from its constants (Kotlin's enumEntries). */
    public static kotlin.enums.EnumEntries enumEntries(Enum[] entries) {
        return kotlin.enums.EnumEntriesKt.enumEntries(entries);
    }

    /** Set equality: same size and every element of the other set contained here. */
    public static boolean setEquals(java.util.Set set, Object object) {
        // The same instance is equal without calling size or containsAll.
        if (set == object) {
            return true;
        }
        if (!(object instanceof java.util.Set)) {
            return false;
        }
        java.util.Set other = (java.util.Set) object;
        try {
            // Sizes are compared first, so containsAll runs only when it can matter; a set that
            // rejects a null or a foreign element type throws, and that counts as unequal.
            return set.size() == other.size() && set.containsAll(other);
        } catch (NullPointerException | ClassCastException ignored) {
            return false;
        }
    }

    /** Set hash: the sum of the element hashes, null counting 0. */
    public static int setHashCode(java.util.Set set) {
        // The sum wraps on overflow, as the Set contract allows; {null, "a"} gives 0 + 97 = 97.
        int hash = 0;
        for (Object element : set) {
            hash += element != null ? element.hashCode() : 0;
        }
        return hash;
    }

    public static boolean isEqual(java.util.Set set, Object object) {
        // Gives the same result as setEquals under another name.
        return setEquals(set, object);
    }

    public static int hashOf(java.util.Set set) {
        return setHashCode(set);
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static Object checkNotNull(Object value, String name) {
        if (value == null) {
            // The name becomes the exception message; on success the value is returned unchanged,
            // so the call can be used inline.
            throw new NullPointerException(name);
        }
        return value;
    }

    public static int checkElementIndex(int index, int size) {
        // Guava returns index when 0 <= index < size and otherwise throws
        // IndexOutOfBoundsException; index 5 with size 5 throws.
        return com.google.common.base.Preconditions.checkElementIndex(index, size);
    }

    public static void checkPositionIndexes(int start, int end, int size) {
        // Passes only when 0 <= start <= end <= size; start 2 with end 1 throws
        // IndexOutOfBoundsException.
        com.google.common.base.Preconditions.checkPositionIndexes(start, end, size);
    }

    /** The storage permissions that reading and writing local files needs. */
    public static final String[] PERMISSIONS = {android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
}
