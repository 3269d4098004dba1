/*
 * One callback, called with the covered area and whether the soft keyboard is visible.
 */
package com.lorretec;

import android.graphics.Rect;

/** Hears KeyboardVisibilityListener: the part of the content the soft keyboard hides, and whether it shows. */
public interface KeyboardListenerCallback {
    void onKeyboardStateChanged(Rect keyboardRect, boolean visible);
}
