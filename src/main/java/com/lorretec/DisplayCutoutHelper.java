/*
 * Changes the given window attributes in place; the caller applies them and must be on API 28 or
 * later.
 */
package com.lorretec;

import android.view.WindowManager;

/** Lets a window draw into the display cutout on the short edges (API 28+). */
public final class DisplayCutoutHelper {
    public static void apply(WindowManager.LayoutParams attributes) {
        attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }
}
