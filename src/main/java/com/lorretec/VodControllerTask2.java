package com.lorretec;

import android.text.TextUtils;
import android.widget.Toast;

import com.github.tvbox.osc.player.controller.VodController;

/**
 * mode is not final and selects the task. mode 1 is the default, and the Object constructor
 * ignores its argument and uses mode 2.
 */
public final class VodControllerTask2 implements Runnable {
    public int mode;
    public final VodController controller;

    public VodControllerTask2(VodController vodController) {
        this(vodController, 1);
    }

    public VodControllerTask2(VodController controller, int mode) {
        this.mode = mode;
        this.controller = controller;
    }

    public VodControllerTask2(VodController controller, Object obj) {
        this(controller, 2);
    }

    @Override
    public final void run() {
        int i = this.mode;
        VodController vodController = this.controller;
        switch (i) {
            case 0:
                // Re-posts itself every 1000 ms on the controller's handler, so updates repeat
                // until the task is removed from that handler. An empty speed string leaves the
                // old text shown.
                vodController.refreshSpeed();
                String formatSpeed = ActivityStack.formatSpeed(vodController.controlWrapper.getTcpSpeed());
                if (!TextUtils.isEmpty(formatSpeed)) {
                    vodController.speedText.setText(formatSpeed);
                    vodController.speedTextCompact.setText(formatSpeed);
                }
                vodController.handler.postDelayed(this, 1000L);
                return;
            case 1:
                // 4 is View.INVISIBLE, so the hint keeps its layout space.
                vodController.hintView.setVisibility(4);
                return;
            default:
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(vodController.getContext(), "快进步长为30s", 0).show();
                // The multiplication compounds on each run, for example 1 becomes 3, then 9.
                vodController.fastForwardSpeed *= 3.0f;
                return;
        }
    }
}
