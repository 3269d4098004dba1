package com.github.tvbox.osc.player.controller;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorretec.HideTask;

import org.json.JSONObject;

/**
 * The controls of the floating player: their parts (progress, top and bottom bars, title, action
 * panel, lock), whether they are shown, and the player settings (playerConfig).
 */
public class FloatVodController extends BaseController {
    /** How long shown controls stay before they hide themselves (ms). */
    public static final long AUTO_HIDE_MS = 10000L;
    public final View progressRoot;
    public final View bottomRoot;
    public final View topRoot;
    public final View titleBar;
    public final View actionPanel;
    public final View lockButton;
    public boolean controlsVisible;
    public JSONObject playerConfig = new JSONObject();

    public FloatVodController(Context context) {
        super(context);
        progressRoot = new FrameLayout(context);
        bottomRoot = new FrameLayout(context);
        topRoot = new FrameLayout(context);
        titleBar = new FrameLayout(context);
        actionPanel = new FrameLayout(context);
        lockButton = new FrameLayout(context);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    public static void setControlsVisible(FloatVodController controller, boolean visible) {
        controller.controlsVisible = visible;
    }

    /** Shown controls hide themselves (message 1003) after AUTO_HIDE_MS, counted again from now. */
    public static void refreshControls(FloatVodController controller) {
        controller.handler.removeMessages(1003);
        controller.handler.sendEmptyMessageDelayed(1003, AUTO_HIDE_MS);
    }

    // (play-controls)
    /** What SeekBarListener (kind 0) uses: the hide task and its delay, the time texts, the drag state. */
    public final HideTask hideTask = new HideTask(this);
    public long hideDelay = AUTO_HIDE_MS;
    public TextView centerTimeView;
    public final TextView timeText = new TextView(getContext());
    public boolean seeking;
    /** A long press plays faster until the finger lifts (ControllerTouchListener kind 0). */
    public boolean longPressActive;
    public float speedBeforeLongPress = 1.0f;

    public static void onLongPressReleased(FloatVodController controller) {
        controller.longPressActive = false;
        controller.controlWrapper.setSpeed(controller.speedBeforeLongPress);
    }
}
