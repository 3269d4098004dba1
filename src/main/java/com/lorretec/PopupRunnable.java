/*
 * A Runnable for a ChoosePlayPopUp whose behaviour depends on mode. Mode 0 gives each child view
 * that the popup's RecyclerView layout manager currently holds a FocusListener built from the
 * popup and 1. Any other mode calls the popup's performDelayedAction.
 */
package com.lorretec;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.ui.view.ChoosePlayPopUp;

public final class PopupRunnable implements Runnable {
    public final int mode;
    public final ChoosePlayPopUp popup;

    public PopupRunnable(ChoosePlayPopUp popup, int mode) {
        this.mode = mode;
        this.popup = popup;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                ArgumentChecks.checkNotNull(popup, "this$0");
                RecyclerView recyclerView = popup.recyclerView;
                // When the RecyclerView or its layout manager is missing, mode 0 does nothing.
                if (recyclerView != null) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager != null) {
                        // Only the children attached at the time of the run are covered, so views
                        // bound later get no listener from this run.
                        int childCount = layoutManager.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            View child = layoutManager.getChildAt(i);
                            if (child != null) {
                                // Each child gets its own new listener instance instead of a
                                // shared one.
                                child.setOnFocusChangeListener(new FocusListener(popup, 1));
                            }
                        }
                    }
                    return;
                }
                return;
            default:
                popup.performDelayedAction();
                return;
        }
    }
}
