/*
 * keyOf uses the class's fully qualified name as the key; getFastSearchText picks the on or off
 * label, and off when the setting is unset.
 */
package com.lorretec;

/**
 * Keys of the startup components: one per component class.
 */
public final class ClassNames {
    public static String keyOf(Class<?> cls) {
        return cls.getName();
    }

    /** Label of the fast search row: whether "fast_search_mode" is on. */
    public static String getFastSearchText() {
        return ExceptionUtils.getBoolean("fast_search_mode", Boolean.FALSE) ? "已开启" : "已关闭";
    }
}
