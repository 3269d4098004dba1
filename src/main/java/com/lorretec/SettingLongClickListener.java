/*
 * Handles long presses on settings rows, and only row 0 reacts. It deletes the player cache folder
 * and, while caching is allowed, resets the size label. Every other row returns false, so its
 * press is not consumed.
 */
package com.lorretec;

import android.view.View;

/** Long presses by index: 0 on the player cache row empties the cache folder. */
public final class SettingLongClickListener implements View.OnLongClickListener {
    public final SettingFragment fragment;
    public final int index;

    public SettingLongClickListener(SettingFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public boolean onLongClick(View view) {
        if (index != 0) {
            return false;
        }
        PreconditionHelper.deletePath(fragment.exoCacheDir.getAbsolutePath());
        // While EXO_CACHE_FORBID is set, the label keeps its disabled text, so 0M appears only
        // when caching is enabled.
        if (!ExceptionUtils.getBoolean("EXO_CACHE_FORBID", Boolean.TRUE)) {
            fragment.exoCacheSizeText.setText("0M");
        }
        return true;
    }
}
