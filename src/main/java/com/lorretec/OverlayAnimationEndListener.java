package com.lorretec;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;

import xyz.doikki.videocontroller.component.GestureView;

/**
 * One listener serves three uses, and mode decides how target is cast, so target must match the
 * mode.
 */
public final class OverlayAnimationEndListener extends AnimatorListenerAdapter {
    public final Object target;
    public final int mode;

    public OverlayAnimationEndListener(Object target, int mode) {
        super();
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        int mode = this.mode;
        Object target = this.target;
        switch (mode) {
            case 0:
                super.onAnimationEnd(animation);
                LivePanelRevealTask revealTask = (LivePanelRevealTask) target;
                LivePlayActivity livePlayActivity = revealTask.activity;
                // Removing first keeps only one pending auto-hide, so the panel hides 5000 ms
                // after this animation ends.
                livePlayActivity.handler.removeCallbacks(livePlayActivity.autoHideRunnable);
                LivePlayActivity livePlayActivity2 = revealTask.activity;
                livePlayActivity2.handler.postDelayed(livePlayActivity2.autoHideRunnable, 5000L);
                return;
            case 1:
                super.onAnimationEnd(animation);
                LivePlayActivity livePlayActivity3 = ((LiveBarRevealTask) target).activity;
                livePlayActivity3.handler.removeCallbacks(livePlayActivity3.barAutoHideRunnable);
                livePlayActivity3.handler.postDelayed(livePlayActivity3.barAutoHideRunnable, 5000L);
                return;
            default:
                // Any mode other than 0 or 1 treats target as a GestureView and sets its centre
                // container to 8, View.GONE.
                super.onAnimationEnd(animation);
                ((GestureView) target).findViewById(xyz.doikki.videocontroller.R.id.center_container).setVisibility(8);
                return;
        }
    }
}
