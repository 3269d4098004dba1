package com.lorretec;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.ui.view.ChoosePlayPopUp;

/**
 * Mode 0 attaches a FocusListener to each child the layout manager holds now; every other mode
 * runs performDelayedAction.
 */
public final class PopupRunnable implements Runnable {
    public final int mode;
    public final ChoosePlayPopUp popup;

    public PopupRunnable(ChoosePlayPopUp popup, int mode) {
        this.mode = mode;
        this.popup = popup;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.mode;
        ChoosePlayPopUp popup = this.popup;
        switch (i) {
            case 0:
                ArgumentChecks.checkNotNull(popup, "this$0");
                RecyclerView recyclerView = popup.recyclerView;
                // Without a RecyclerView or layout manager the run does nothing.
                if (recyclerView != null) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager != null) {
                        // Only children attached at this moment get listeners.
                        int childCount = layoutManager.getChildCount();
                        for (int i3 = 0; i3 < childCount; i3++) {
                            View childAt = layoutManager.getChildAt(i3);
                            if (childAt != null) {
                                childAt.setOnFocusChangeListener(new FocusListener(popup, 1));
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
