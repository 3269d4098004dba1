/*
 * Holds static checks against the given context.
 */
package com.lorretec;

import android.content.Context;

import com.github.tvbox.osc.ui.activity.PlayActivity;

public final class Utils {
    private Utils() {
    }

    /** Whether the context is a play screen whose player runs faster than normal (its "sp" speed above 1). */
    public static boolean isSpeedPlaying(Context context) {
        // A missing "sp" counts as 1. For example, sp 1.5 gives true, while 1, 0.5 or absent gives
        // false, as does any context that is not a PlayActivity.
        return context instanceof PlayActivity && ((PlayActivity) context).playerConfig.optDouble("sp", 1) > 1;
    }
}
