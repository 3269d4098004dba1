package com.lorretec;

/**
 * Static helpers that the shrinker merged into one class; each member is one that a caller uses.
 */
public abstract class AppUtils {

    public static int checkElementIndex(int index, int size) {
        return com.google.common.base.Preconditions.checkElementIndex(index, size);
    }

    public static boolean equalsNullSafe(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    /** True when every element of the other collection is in the collection. */
    public static boolean containsAll(java.util.Collection collection, java.util.Collection other) {
        for (Object element : other) {
            if (!collection.contains(element)) {
                return false;
            }
        }
        return true;
    }
}
