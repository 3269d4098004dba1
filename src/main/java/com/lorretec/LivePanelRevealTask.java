/*
 * Shows the activity's info bar, then fades its alpha from 0 to 1 over 200 ms. The end listener,
 * which is given this task and mode 0, takes over when the fade ends.
 */
package com.lorretec;

import android.animation.ObjectAnimator;
import android.view.View;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;

/** Fades the live screen's channel info bar in; it hides itself 5 s after (OverlayAnimationEndListener mode 0). */
public final class LivePanelRevealTask implements Runnable {
    public final LivePlayActivity activity;

    public LivePanelRevealTask(LivePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The bar is made visible before the fade starts; otherwise a hidden bar would animate
        // unseen.
        activity.infoBar.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(activity.infoBar, "alpha", 0f, 1f);
        animator.setDuration(200L);
        animator.addListener(new OverlayAnimationEndListener(this, 0));
        animator.start();
    }
}
