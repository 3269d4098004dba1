/*
 * Runs a small playback window drawn over other apps. show builds a fresh controller on the
 * application context, attaches a VideoView, applies the stored player settings plus the passed
 * speed, and adds the view to the WindowManager. close releases and removes it, and the static
 * current keeps at most one window at a time. A tap sends handler message 1002 when the controls
 * are hidden and 1003 when they are shown, and a delayed 1003 hides them after AUTO_HIDE_MS. Panel
 * buttons and the lock pass clicks to FloatVodClickListener by mode. Changes to playerConfig reach
 * storage through updatePlayerConfig and the player through replay.
 */
package com.github.tvbox.osc.player.controller;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorretec.HideTask;

import android.widget.ImageView;

import com.lorretec.ActivityStack;
import com.lorretec.CollectionUtils;
import com.lorretec.ControllerTouchListener;
import com.lorretec.DriveTaskHandler;
import com.lorretec.ExceptionUtils;
import com.lorretec.FloatVodClickListener;
import com.lorretec.SeekBarListener;

import java.util.Map;

import org.json.JSONException;

import org.json.JSONObject;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * The floating player, a small window over other screens that the play screen's 小窗 button opens,
 * and its controls: their parts (progress, top and bottom bars, title, action panel, lock), whether
 * they are shown (a tap shows or hides them), and the player settings (playerConfig).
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
    /**
     * Set through setControlsVisible; a tap reads it to choose between 1003 and 1002.
     */
    public boolean controlsVisible;
    /**
     * Holds pl, sc and ijk from the stored settings, plus sp, which show adds; both
     * applyPlayerConfig calls read it.
     */
    public JSONObject playerConfig = new JSONObject();

    public FloatVodController(Context context) {
        super(context);
        // Built in code, as getLayoutId supplies no layout. They must exist before the two init
        // calls, which add to actionPanel, topRoot and bottomRoot.
        progressRoot = new ProgressBar(context);
        bottomRoot = new LinearLayout(context);
        topRoot = new LinearLayout(context);
        titleBar = new TextView(context);
        actionPanel = new LinearLayout(context);
        lockButton = new ImageView(context);
        // initFloatLive must run first: it creates the four setting buttons, which
        // initWindowControls then labels and hides.
        initFloatLive();
        initWindowControls();
    }

    @Override
    protected int getLayoutId() {
        // No layout resource; every part is built in code in the constructor.
        return 0;
    }

    public static void setControlsVisible(FloatVodController controller, boolean visible) {
        controller.controlsVisible = visible;
    }

    /** Shown controls hide themselves (message 1003) after AUTO_HIDE_MS, counted again from now. */
    public static void refreshControls(FloatVodController controller) {
        // Removing first keeps a single pending hide. A refresh 3 s into a 10 s wait moves the
        // hide to 13 s instead of leaving one at 10 s.
        controller.handler.removeMessages(1003);
        controller.handler.sendEmptyMessageDelayed(1003, AUTO_HIDE_MS);
    }

    /** What SeekBarListener (kind 0) uses: the hide task and its delay, the time texts, the drag state. */
    public final HideTask hideTask = new HideTask(this);
    public long hideDelay = AUTO_HIDE_MS;
    public TextView centerTimeView;
    public final TextView timeText = new TextView(getContext());
    /**
     * While set, setProgress leaves the seek bar and time text alone, so a drag is not overwritten
     * by playback progress.
     */
    public boolean seeking;
    /** A long press plays faster until the finger lifts (ControllerTouchListener kind 0). */
    public boolean longPressActive;
    /**
     * Starts at 1.0 and is replaced by the player's speed each time a long press begins.
     */
    public float speedBeforeLongPress = 1.0f;

    public static void onLongPressReleased(FloatVodController controller) {
        controller.longPressActive = false;
        // Restores the speed read when the press began, so a title playing at 1.5x goes back to
        // 1.5x, not 1.0x.
        controller.controlWrapper.setSpeed(controller.speedBeforeLongPress);
    }
    /** Read only as a leftover of the decompiler (FloatVodClickListener's close and full-screen branches). */
    public boolean isLocked;
    /** The floating player that shows these controls: replay() restarts it with a changed player or codec. */
    public VideoView videoView;
    /** The setting buttons of the action panel; each click listener's mode picks the button. */
    public TextView scaleButton, optionButton, playerButton, ijkButton;

    /** Buttons, messages (DriveTaskHandler's float mode) and the player settings the buttons cycle, from the settings rows. */
    private void initFloatLive() {
        // Set before initWindowControls posts messages 1003 and 1001, so the handler has somewhere
        // to pass them.
        messageHandler = new DriveTaskHandler(this, 2);
        scaleButton = button(1);
        optionButton = button(2);
        playerButton = button(3);
        ijkButton = button(4);
        lockButton.setOnClickListener(new FloatVodClickListener(this, 5));
        lockButton.setImageResource(com.github.tvbox.osc.R.drawable.icon_unlock);
        try {
            // Defaults for settings never stored: player type 2, scale 0, codec "硬解码". A failed
            // put leaves the keys set so far, and the reads below then fall back to 0 or "".
            playerConfig.put("pl", ExceptionUtils.getInt("play_type", 2)).put("sc", ExceptionUtils.getInt("play_scale", 0))
                    .put("ijk", ExceptionUtils.getString("ijk_codec", "硬解码"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Labels come from the values just loaded, so each button shows the current choice before
        // any click.
        scaleButton.setText(ActivityStack.getScaleTypeName(playerConfig.optInt("sc")));
        playerButton.setText(ActivityStack.getPlayerName(playerConfig.optInt("pl")));
        ijkButton.setText(playerConfig.optString("ijk"));
    }

    /**
     * Makes one focusable button, sends its clicks to a FloatVodClickListener with the given mode,
     * and appends it to actionPanel.
     */
    private TextView button(int mode) {
        TextView button = new TextView(getContext());
        button.setFocusable(true);
        button.setOnClickListener(new FloatVodClickListener(this, mode));
        ((LinearLayout) actionPanel).addView(button);
        return button;
    }

    /** Stores the player settings the buttons changed, under the keys the settings rows use. */
    public void updatePlayerConfig() {
        // Written under the same keys initFloatLive reads, so the next floating window starts with
        // these choices.
        ExceptionUtils.put("play_scale", playerConfig.optInt("sc"));
        ExceptionUtils.put("play_type", playerConfig.optInt("pl"));
        ExceptionUtils.put("ijk_codec", playerConfig.optString("ijk"));
    }

    /** Plays again with the player and codec that playerConfig now names. */
    public void replay() {
        // Does nothing until show has attached a VideoView.
        if (videoView == null) return;
        // The settings are applied before release and start, so the restarted playback uses the
        // new player and codec.
        ActivityStack.applyPlayerConfig(videoView, playerConfig, false);
        videoView.release();
        videoView.start();
    }

    /** The option button shows or hides the setting buttons (scale, player, IJK codec). */
    public static void toggleOption(FloatVodController controller, TextView view) {
        // Only scaleButton decides, and all three follow it: VISIBLE becomes GONE, and anything
        // else becomes VISIBLE.
        int visibility = controller.scaleButton.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
        controller.scaleButton.setVisibility(visibility);
        controller.playerButton.setVisibility(visibility);
        controller.ijkButton.setVisibility(visibility);
        // The option button is marked selected exactly while the setting buttons show.
        view.setSelected(visibility == View.VISIBLE);
    }

    /** The player's own controller lock follows the lock button. */
    public static void onLockChanged(FloatVodController controller) {
        // Reads isLocked, so the field must hold the new value before this is called.
        controller.setLocked(controller.isLocked);
    }

    /** The floating player on screen (null when none). */
    public static FloatVodController current;
    /** The play screen's intent, which opens the title full screen again. */
    public Intent fullScreenIntent;
    /**
     * Range 0 to 1000: setProgress places the position on it in thousandths of the duration.
     */
    public final SeekBar seekBar = new SeekBar(getContext());

    /** Lays out the parts: title and buttons on top, time and seek bar below, lock, spinner; a tap shows or hides them. */
    private void initWindowControls() {
        setFocusable(true);
        ((LinearLayout) topRoot).addView(titleBar, new LinearLayout.LayoutParams(0, -2, 1f));
        ((LinearLayout) topRoot).addView(actionPanel);
        // Close and full-screen, modes 0 and 6, join the panel after the four setting buttons made
        // in initFloatLive.
        button(0).setText("关闭");
        button(6).setText("全屏");
        optionButton.setText("选项");
        // The option button shows the setting buttons.
        scaleButton.setVisibility(GONE);
        playerButton.setVisibility(GONE);
        ijkButton.setVisibility(GONE);
        seekBar.setMax(1000);
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this, 0));
        ((LinearLayout) bottomRoot).addView(timeText);
        ((LinearLayout) bottomRoot).addView(seekBar, new LinearLayout.LayoutParams(0, -2, 1f));
        // FrameLayout gravity pins the bars to the top and bottom, the lock to the middle of the
        // start edge, and the spinner to the center.
        addView(topRoot, new FrameLayout.LayoutParams(-1, -2, Gravity.TOP));
        addView(bottomRoot, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        addView(lockButton, new FrameLayout.LayoutParams(-2, -2, Gravity.START | Gravity.CENTER_VERTICAL));
        addView(progressRoot, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        // Starts with the controls hidden. It also sends 1001, the message onPlayStateChanged
        // sends for every state except preparing and buffering.
        handler.sendEmptyMessage(1003);
        handler.sendEmptyMessage(1001);
        setOnClickListener(v -> {
            // While locked, a tap only brings back the lock button and restarts the hide timer;
            // the other controls stay as they are.
            if (isLocked) {
                lockButton.setVisibility(VISIBLE);
                refreshControls(this);
            } else {
                handler.sendEmptyMessage(controlsVisible ? 1003 : 1002);
            }
        });
        // A long press plays three times as fast until the finger lifts (ControllerTouchListener).
        setOnLongClickListener(v -> {
            // Returning false leaves the press unconsumed when nothing playable is loaded.
            if (!isInPlaybackState()) return false;
            longPressActive = true;
            // The current speed is saved so onLongPressReleased can restore it.
            speedBeforeLongPress = controlWrapper.getSpeed();
            controlWrapper.setSpeed(3.0f);
            return true;
        });
        setOnTouchListener(new ControllerTouchListener(this, 0));
    }

    @Override
    protected void onPlayStateChanged(int state) {
        super.onPlayStateChanged(state);
        // Message 1000 while preparing or buffering, and 1001 for every other state.
        handler.sendEmptyMessage(state == VideoView.STATE_PREPARING || state == VideoView.STATE_BUFFERING ? 1000 : 1001);
        // Progress updates start each time playback reaches STATE_PLAYING.
        if (state == VideoView.STATE_PLAYING) startProgress();
    }

    @Override
    protected void setProgress(int duration, int position) {
        if (seeking) return;
        // Example: 30 s into a 120 s title gives 30000 * 1000 / 120000 = 250 on the 0-1000 bar.
        // The long multiply keeps position * 1000 from overflowing an int on long titles, and a
        // zero duration shows 0.
        seekBar.setProgress(duration > 0 ? (int) (position * 1000L / duration) : 0);
        timeText.setText(CollectionUtils.formatDuration(position));
    }

    /**
     * Plays url in the floating window from position (ms) at speed, with the player settings the
     * buttons cycle. False while overlays are not allowed: their settings page opens instead.
     */
    public static boolean show(Context context, Intent fullScreenIntent, String title, String url, Map<String, String> headers, long position, float speed) {
        // Drawing over other apps needs the user's grant. Without it, the grant page for this
        // package opens in a new task and no window is shown.
        if (!Settings.canDrawOverlays(context)) {
            context.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return false;
        }
        // Any window already open is released and removed first, so at most one floating player
        // exists.
        close();
        // Everything is built on the application context, not the calling screen, so the window
        // does not hold on to that screen.
        Context app = context.getApplicationContext();
        FloatVodController controller = current = new FloatVodController(app);
        controller.fullScreenIntent = fullScreenIntent;
        ((TextView) controller.titleBar).setText(title);
        controller.videoView = new VideoView(app);
        controller.videoView.setVideoController(controller);
        try {
            // The speed travels in playerConfig under sp, next to the stored settings.
            controller.playerConfig.put("sp", speed);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ActivityStack.applyPlayerConfig(controller.videoView, controller.playerConfig, false);
        controller.videoView.setUrl(url, headers);
        // Playback resumes at the caller's millisecond position, narrowed to int.
        controller.videoView.skipPositionWhenPlay((int) position);
        controller.videoView.start();
        // The saved speed is applied once playback has started.
        controller.handler.sendEmptyMessage(1004);
        DisplayMetrics metrics = app.getResources().getDisplayMetrics();
        // The window is a third of the screen width wide and 3/16 of it high, which is 16:9: a
        // 1920 px wide screen gives 640 x 360. FLAG_NOT_TOUCH_MODAL lets touches outside the
        // window reach whatever lies behind it.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(metrics.widthPixels / 3, metrics.widthPixels * 3 / 16,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSLUCENT);
        // Anchored to the bottom corner on the end side.
        params.gravity = Gravity.END | Gravity.BOTTOM;
        ((WindowManager) app.getSystemService(Context.WINDOW_SERVICE)).addView(controller.videoView, params);
        return true;
    }

    /** Stops the floating player and takes its window away (the 关闭 button). */
    public static void close() {
        // Does nothing when no floating window is open.
        if (current == null) return;
        current.videoView.release();
        ((WindowManager) current.getContext().getSystemService(Context.WINDOW_SERVICE)).removeView(current.videoView);
        // Cleared so a second close does nothing and show sees no window to remove.
        current = null;
    }

    /** Opens the title on the play screen again and closes the floating player (the 全屏 button). */
    public void openFullScreen() {
        // The intent is copied, so the stored fullScreenIntent gains no flag. NEW_TASK is required
        // because getContext() is the application context passed in by show, not an activity.
        close();
        getContext().startActivity(new Intent(fullScreenIntent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
