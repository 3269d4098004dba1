/*
 * Animator end listener whose action depends on mode and on a target object cast to the matching
 * type. Modes 0 and 1 re-arm an auto-hide runnable on a LivePlayActivity's handler so that a panel
 * or bar hides 5000 ms after its reveal animation finishes. Any other mode hides a GestureView's
 * centre container. If target does not match the mode, the cast throws ClassCastException when the
 * animation ends.
 */
package com.lorretec;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;

import xyz.doikki.videocontroller.component.GestureView;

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
        switch (this.mode) {
            case 0:
                super.onAnimationEnd(animation);
                LivePanelRevealTask revealTask = (LivePanelRevealTask) target;
                LivePlayActivity livePlayActivity = revealTask.activity;
                // removeCallbacks clears every pending post of this runnable first, so afterwards
                // exactly one is pending, due 5000 ms after the animation ends rather than after
                // an earlier reveal.
                livePlayActivity.handler.removeCallbacks(livePlayActivity.autoHideRunnable);
                livePlayActivity.handler.postDelayed(livePlayActivity.autoHideRunnable, 5000L);
                return;
            case 1:
                super.onAnimationEnd(animation);
                // Same re-arm pattern as mode 0, but with the bar's own auto-hide runnable, so the
                // panel timer and the bar timer stay independent.
                LivePlayActivity activity = ((LiveBarRevealTask) target).activity;
                activity.handler.removeCallbacks(activity.barAutoHideRunnable);
                activity.handler.postDelayed(activity.barAutoHideRunnable, 5000L);
                return;
            default:
                // Any mode other than 0 or 1 treats target as a GestureView and hides its centre
                // container.
                super.onAnimationEnd(animation);
                ((GestureView) target).findViewById(xyz.doikki.videocontroller.R.id.center_container).setVisibility(View.GONE);
                return;
        }
    }
}
