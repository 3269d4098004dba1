package me.jessyan.autosize.utils;

import android.content.Context;

/** Stand-in for AutoSize's size helpers (not served): plain sizing, one mm unit per dp. */
public final class AutoSizeUtils {
    private AutoSizeUtils() {
    }

    /**
     * AutoSize converts true millimetres; this uses dp density.
     */
    public static int mm2px(Context context, float value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
