/*
 * Static wrappers that set or clear the light-appearance flags of the status and navigation bars
 * through a WindowInsetsController. A further helper sets inset visibility on a
 * WindowInsets.Builder.
 */
package com.lorretec;

import android.view.WindowInsets;
import android.view.WindowInsetsController;

/**
 * A helper class of {@link WindowInsetsController}.
 */
public abstract class SystemBarsHelper {

    /**
     * Marks the inset types in the given bit mask as visible or hidden in the builder being
     * assembled.
     */
    public static void setInsetsVisible(WindowInsets.Builder builder, int types, boolean visible) {
        builder.setVisible(types, visible);
    }

    @SuppressWarnings("deprecation")
    public static void setLightStatusBars(WindowInsetsController controller) {
        // The second argument is the mask of bits to change and the first gives their new values.
        // Passing the flag as both turns light status bars on and leaves other appearance bits
        // alone.
        controller.setSystemBarsAppearance(
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }

    @SuppressWarnings("deprecation")
    public static void clearLightStatusBars(WindowInsetsController controller) {
        // A value of 0 with the same mask clears only the light-status-bar bit.
        controller.setSystemBarsAppearance(
                0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }

    @SuppressWarnings("deprecation")
    public static void setLightNavigationBars(WindowInsetsController controller) {
        // Same mask-and-value pattern, applied to the navigation bars.
        controller.setSystemBarsAppearance(
                WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS,
                WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }

    @SuppressWarnings("deprecation")
    public static void clearLightNavigationBars(WindowInsetsController controller) {
        controller.setSystemBarsAppearance(
                0, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }

}
