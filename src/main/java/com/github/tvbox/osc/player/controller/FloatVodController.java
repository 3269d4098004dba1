package com.github.tvbox.osc.player.controller;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorretec.HideTask;

import android.widget.ImageView;

import com.lorretec.ActivityStack;
import com.lorretec.DriveTaskHandler;
import com.lorretec.ExceptionUtils;
import com.lorretec.FloatVodClickListener;

import org.json.JSONException;

import org.json.JSONObject;

import xyz.doikki.videoplayer.player.VideoView;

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
    public final ImageView lockButton;
    public boolean controlsVisible;
    public JSONObject playerConfig = new JSONObject();

    public FloatVodController(Context context) {
        super(context);
        progressRoot = new FrameLayout(context);
        bottomRoot = new FrameLayout(context);
        topRoot = new FrameLayout(context);
        titleBar = new FrameLayout(context);
        actionPanel = new FrameLayout(context);
        lockButton = new ImageView(context);
        initFloatLive();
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
    // (float-live)
    /** Read only as a leftover of the decompiler (FloatVodClickListener's lost branches). */
    public static int currentMode;
    public boolean isLocked;
    /** The floating player that shows these controls: replay() restarts it with a changed player or codec. */
    public VideoView videoView;
    /** The setting buttons of the action panel; each click listener's mode picks the button. */
    public TextView scaleButton, optionButton, playerButton, ijkButton;

    /** Buttons, messages (DriveTaskHandler's float mode) and the player settings the buttons cycle, from the settings rows. */
    private void initFloatLive() {
        messageHandler = new DriveTaskHandler(this, 2);
        scaleButton = button(1);
        optionButton = button(2);
        playerButton = button(3);
        ijkButton = button(4);
        lockButton.setOnClickListener(new FloatVodClickListener(this, 5));
        lockButton.setImageResource(com.github.tvbox.osc.R.drawable.icon_unlock);
        try {
            playerConfig.put("pl", ExceptionUtils.getInt("play_type", 2)).put("sc", ExceptionUtils.getInt("play_scale", 0))
                    .put("ijk", ExceptionUtils.getString("ijk_codec", "硬解码"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        scaleButton.setText(ActivityStack.getScaleTypeName(playerConfig.optInt("sc")));
        playerButton.setText(ActivityStack.getPlayerName(playerConfig.optInt("pl")));
        ijkButton.setText(playerConfig.optString("ijk"));
    }

    private TextView button(int mode) {
        TextView button = new TextView(getContext());
        button.setFocusable(true);
        button.setOnClickListener(new FloatVodClickListener(this, mode));
        ((FrameLayout) actionPanel).addView(button);
        return button;
    }

    /** Stores the player settings the buttons changed, under the keys the settings rows use. */
    public void updatePlayerConfig() {
        ExceptionUtils.put("play_scale", playerConfig.optInt("sc"));
        ExceptionUtils.put("play_type", playerConfig.optInt("pl"));
        ExceptionUtils.put("ijk_codec", playerConfig.optString("ijk"));
    }

    /** Plays again with the player and codec that playerConfig now names. */
    public void replay() {
        if (videoView == null) return;
        ActivityStack.applyPlayerConfig(videoView, playerConfig, false);
        videoView.release();
        videoView.start();
    }

    /** The option button shows or hides the setting buttons (scale, player, IJK codec). */
    public static void toggleOption(FloatVodController controller, TextView view) {
        int visibility = controller.scaleButton.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
        controller.scaleButton.setVisibility(visibility);
        controller.playerButton.setVisibility(visibility);
        controller.ijkButton.setVisibility(visibility);
        view.setSelected(visibility == View.VISIBLE);
    }

    /** The player's own controller lock follows the lock button. */
    public static void onLockChanged(FloatVodController controller) {
        controller.setLocked(controller.isLocked);
    }
}
