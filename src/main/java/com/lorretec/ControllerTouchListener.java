package com.lorretec;

import android.view.MotionEvent;
import android.view.View;

import com.github.tvbox.osc.player.controller.BaseController;
import com.github.tvbox.osc.player.controller.FloatVodController;
import com.github.tvbox.osc.player.controller.VodController;

public final class ControllerTouchListener implements View.OnTouchListener {
    public final int mode;
    public final BaseController controller;

    public ControllerTouchListener(BaseController baseController, int i) {
        this.mode = i;
        this.controller = baseController;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int i = this.mode;
        BaseController baseController = this.controller;
        // Mode 0 expects a FloatVodController and any other mode a VodController. The cast throws
        // for a mismatched controller.
        switch (i) {
            case 0:
                FloatVodController floatVodController = (FloatVodController) baseController;
                // Action 1 is MotionEvent.ACTION_UP: lifting the finger ends an active long press.
                if (floatVodController.longPressActive && motionEvent.getAction() == 1) {
                    FloatVodController.onLongPressReleased(floatVodController);
                }
                // The flag is read after the release handler has run, so whether the event is
                // consumed depends on what that handler left.
                return floatVodController.longPressActive;
            default:
                VodController vodController = (VodController) baseController;
                if (vodController.longPressActive && motionEvent.getAction() == 1) {
                    VodController.onLongPressReleased(vodController);
                }
                return vodController.longPressActive;
        }
    }
}
