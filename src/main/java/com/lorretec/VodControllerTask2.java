/*
 * Runs one of three VodController actions picked by mode: 0 refreshes the network speed labels and
 * reschedules itself, 1 hides the hint view, and any other mode shows a toast and speeds up
 * fast-forward.
 */
package com.lorretec;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.github.tvbox.osc.player.controller.VodController;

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

    /**
     * The second argument is not stored; this form only selects mode 2.
     */
    public VodControllerTask2(VodController controller, Object obj) {
        this(controller, 2);
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                controller.refreshSpeed();
                String formatSpeed = ActivityStack.formatSpeed(controller.controlWrapper.getTcpSpeed());
                if (!TextUtils.isEmpty(formatSpeed)) {
                    controller.speedText.setText(formatSpeed);
                    controller.speedTextCompact.setText(formatSpeed);
                }
                // Reposting this same runnable makes mode 0 repeat every second until it is
                // removed from the controller's handler.
                controller.handler.postDelayed(this, 1000L);
                return;
            case 1:
                // INVISIBLE, so the hint keeps its layout space.
                controller.hintView.setVisibility(View.INVISIBLE);
                return;
            default:
                Toast.makeText(controller.getContext(), "快进步长为30s", Toast.LENGTH_SHORT).show();
                // Each run triples the speed, so 1.0 becomes 3.0 and then 9.0.
                controller.fastForwardSpeed *= 3.0f;
                return;
        }
    }
}
