/*
 * Wraps a view and its margin params so an animator can drive the right margin.
 */
package com.github.tvbox.osc.ui.tv.widget;

import android.view.View;
import android.view.ViewGroup;

/** A view's margins as animator properties: LiveBarRevealTask's ObjectAnimator sets "marginRight" through setMarginRight; each set lays the view out again. */
public class ViewObj {
    private final View view;
    private final ViewGroup.MarginLayoutParams params;

    public ViewObj(View view, ViewGroup.MarginLayoutParams params) {
        this.view = view;
        this.params = params;
    }

    /**
     * Writes into the same params object the view holds and hands it back through setLayoutParams,
     * which requests a new layout; changing the field alone would not move the view.
     */
    public void setMarginRight(int marginRight) {
        params.rightMargin = marginRight;
        view.setLayoutParams(params);
    }
}
