/*
 * Forwards touches on a player view to the controller it was built for, and ends a long press when
 * the finger lifts. Mode 0 expects a FloatVodController and any other mode a VodController, so the
 * cast fails if the controller does not match the mode.
 */
package com.lorretec;

import android.view.MotionEvent;
import android.view.View;

import com.github.tvbox.osc.player.controller.BaseController;
import com.github.tvbox.osc.player.controller.FloatVodController;
import com.github.tvbox.osc.player.controller.VodController;

public final class ControllerTouchListener implements View.OnTouchListener {
    public final int mode;
    public final BaseController controller;

    public ControllerTouchListener(BaseController controller, int mode) {
        this.mode = mode;
        this.controller = controller;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.mode) {
            case 0:
                FloatVodController floatVodController = (FloatVodController) controller;
                // Lifting the finger ends an active long press.
                if (floatVodController.longPressActive && motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    FloatVodController.onLongPressReleased(floatVodController);
                }
                // The flag is read after the release handler runs, so the event is consumed only
                // while a long press is still marked active.
                return floatVodController.longPressActive;
            default:
                VodController vodController = (VodController) controller;
                // Same release handling as mode 0, here for the VodController.
                if (vodController.longPressActive && motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    VodController.onLongPressReleased(vodController);
                }
                return vodController.longPressActive;
        }
    }
}
