/*
 * onLongClick always returns true for any view it is set on, so the press counts as handled.
 */
package com.lorretec;

import android.view.View;

/** A long press that is only consumed, so it does not fall through to a click. */
public final class ConstantLongClickListener implements View.OnLongClickListener {
    public final int index;

    public ConstantLongClickListener(int index) {
        this.index = index;
    }

    @Override
    public boolean onLongClick(View view) {
        return true;
    }
}
