/*
 * Animates a view's scale when its focus changes: gaining focus grows it to 110% over 250 ms, and
 * losing focus brings it back to 100%. A change that comes mid-animation starts from the current
 * scale.
 */
package com.lorretec;

import android.view.View;

/** A view's focus change, by mode. Mode 2 (the user page's tabs): a focused tab grows, an unfocused one shrinks back. */
public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final Object owner;
    public final int mode;

    public FocusChangeListener(Object owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        float scale = hasFocus ? 1.1f : 1.0f;
        view.animate().scaleX(scale).scaleY(scale).setDuration(250).start();
    }
}
