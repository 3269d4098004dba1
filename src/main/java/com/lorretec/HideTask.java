/*
 * Hides the target according to its kind. FloatVodController is checked first, so it takes the
 * message path even if it also counts as a BaseVideoController.
 */
package com.lorretec;

import android.view.View;

import com.github.tvbox.osc.player.controller.FloatVodController;

import xyz.doikki.videoplayer.controller.BaseVideoController;

/**
 * The auto-hide of shown controls, posted on the host's handler after its hide delay: the floating
 * player's controls hide by their message 1003, another player controller hides its controls
 * (BaseVideoController.hide), any other view is set GONE.
 */
public final class HideTask implements Runnable {
    public final View target;

    public HideTask(View target) {
        this.target = target;
    }

    @Override
    public void run() {
        if (target instanceof FloatVodController) {
            ((FloatVodController) target).handler.sendEmptyMessage(1003);
        } else if (target instanceof BaseVideoController) {
            ((BaseVideoController) target).hide();
        } else {
            // The view is only made GONE, not removed, so setting it VISIBLE shows it again.
            target.setVisibility(View.GONE);
        }
    }
}
