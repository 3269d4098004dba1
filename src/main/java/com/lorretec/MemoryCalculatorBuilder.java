/*
 * Gathers what memory sizing needs: the context, its activity manager and a helper built from the
 * display metrics. It also holds a mutable multiplier that starts at bitmapPoolFactor and is
 * zeroed on low-RAM devices.
 */
package com.lorretec;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

public final class MemoryCalculatorBuilder {
    /**
     * Evaluates to 4 below API 26 and to 1 from API 26 on, fixed once at class load.
     */
    public static final int bitmapPoolFactor = Build.VERSION.SDK_INT < 26 ? 4 : 1;
    public float memoryCategoryMultiplier;
    public final Context context;
    public final ActivityManager activityManager;
    public final DriveTaskHandler screenSizeCalculator;

    public MemoryCalculatorBuilder(Context context) {
        this.memoryCategoryMultiplier = (float) bitmapPoolFactor;
        this.context = context;
        ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
        this.activityManager = activityManager;
        this.screenSizeCalculator = new DriveTaskHandler(context.getResources().getDisplayMetrics(), 1);
        // Only low-RAM devices on API 26 or later get a multiplier of 0; all other devices keep
        // bitmapPoolFactor.
        if (Build.VERSION.SDK_INT >= 26 && activityManager.isLowRamDevice()) {
            this.memoryCategoryMultiplier = 0.0f;
        }
    }
}
