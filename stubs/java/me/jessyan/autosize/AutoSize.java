package me.jessyan.autosize;

import android.app.Activity;

/**
 * Stand-in for AutoSize's density adapter (not served). The app sizes one dp per dp (see
 * AutoSizeUtils), so there is no density to convert: the call leaves the activity as it is.
 */
public final class AutoSize {
    private AutoSize() {
    }

    /**
     * Empty here; AutoSize rewrites the activity's density.
     */
    public static void autoConvertDensityOfCustomAdapt(Activity activity, Object customAdapt) {
    }
}
