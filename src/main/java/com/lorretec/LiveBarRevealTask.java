/*
 * Shows the side panel of a LivePlayActivity once both of its lists are idle. run checks that
 * neither RecyclerView is scrolling or computing layout; if so, it focuses the first row of the
 * primary list and slides the panel in. Otherwise it reposts itself on the activity's handler
 * every 100 ms until both lists settle.
 */
package com.lorretec;

import android.animation.IntEvaluator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.widget.ViewObj;

public final class LiveBarRevealTask implements Runnable {
    public LiveBarRevealTask(LivePlayActivity activity) {
        this.activity = activity;
    }

    public final LivePlayActivity activity;

    @Override
    public final void run() {
        boolean primaryScrolling = this.activity.primaryList.getScrollState() != RecyclerView.SCROLL_STATE_IDLE;
        boolean secondaryScrolling = this.activity.secondaryList.getScrollState() != RecyclerView.SCROLL_STATE_IDLE;
        if (!primaryScrolling && !secondaryScrolling && !this.activity.primaryList.isComputingLayout() && !this.activity.secondaryList.isComputingLayout()) {
            RecyclerView.ViewHolder holder = this.activity.primaryList.findViewHolderForAdapterPosition(0);
            if (holder != null) {
                holder.itemView.requestFocus();
            }

            this.activity.sidePanel.setVisibility(View.VISIBLE);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.activity.sidePanel.getLayoutParams();
            if (this.activity.sidePanel.getVisibility() == View.VISIBLE) {
                // slide the panel in from beyond the right edge
                ObjectAnimator animator = ObjectAnimator.ofObject(new ViewObj(this.activity.sidePanel, layoutParams), "marginRight", new IntEvaluator(), -this.activity.sidePanel.getLayoutParams().width, 0);
                // marginRight runs from minus the panel width to 0 over 200 ms; a 300-px-wide
                // panel starts at -300, fully off screen, and ends flush with the edge.
                animator.setDuration(200L);
                animator.addListener(new OverlayAnimationEndListener(this, 1));
                animator.start();
            }
        } else {
            // The retry has no limit, so it keeps polling as long as either list stays busy.
            this.activity.handler.postDelayed(this, 100L);
        }
    }
}
