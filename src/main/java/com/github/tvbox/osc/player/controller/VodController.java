/*
 * Builds the play screen's overlay controls in code and keeps them in step with the player. The
 * constructor adds the danmaku view, its switch, the title and a spinner. initControls then adds
 * the bottom bar (seek bar, times, speed, more and float buttons), the hint, the message view and
 * a thin progress bar, and wires long press, touch and tap. Player state changes drive the rest:
 * onPlayStateChanged posts the speed task and starts progress, setProgress maps the position onto
 * a 0–1000 scale, and onVisibilityChanged swaps the bottom bar for the thin bar. Several actions
 * cast the context to PlayActivity, so the controller must sit on that screen.
 */
package com.github.tvbox.osc.player.controller;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.github.tvbox.osc.ui.view.PlayerMoreFucPop;
import com.lorretec.CollectionUtils;
import com.lorretec.ControllerTouchListener;
import com.lorretec.ExceptionUtils;
import com.lorretec.HideTask;
import com.lorretec.SeekBarListener;
import com.lorretec.VodControllerTask;
import com.lorretec.VodControllerTask2;

import com.github.tvbox.osc.ui.activity.PlayActivity;
import com.lorretec.AppHelpers;
import com.lorretec.SubtitleFragment;
import com.lorretec.SubtitleView;

import master.flame.danmaku.ui.widget.DanmakuView;
import org.json.JSONException;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * The controls of the play screen: the title, the loading spinner, the danmaku switch and the
 * danmaku view over the video; the tip line is the message view (messages 100/101).
 */
public class VodController extends BaseController {
    public final TextView danmuSwitch;
    public final DanmakuView danmakuView;
    public final TextView titleView;
    public final ProgressBar loadingView;

    public VodController(Context context) {
        super(context);
        danmuSwitch = new TextView(context);
        danmuSwitch.setVisibility(View.GONE);
        // The label follows the stored DAN_MU_SWITCH flag, which counts as on when nothing is
        // stored; toggleDanmu keeps the label and the flag in step afterwards.
        danmuSwitch.setText(ExceptionUtils.getBoolean("DAN_MU_SWITCH", Boolean.TRUE) ? "弹幕开" : "弹幕关");
        danmuSwitch.setOnClickListener(v -> toggleDanmu());
        danmakuView = new DanmakuView(context);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        loadingView = new ProgressBar(context);
        loadingView.setVisibility(View.GONE);
        // The danmaku view is added first, so every later child of this FrameLayout lies above it;
        // -2 in the layout params below is WRAP_CONTENT.
        addView(danmakuView);
        addView(danmuSwitch, new FrameLayout.LayoutParams(-2, -2, Gravity.END | Gravity.CENTER_VERTICAL));
        addView(titleView, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.START));
        addView(loadingView, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        // Runs after the fields above are set, since initControls adds the bottom bar, hint,
        // message and thin progress bar over them.
        initControls();
    }

    @Override
    protected int getLayoutId() {
        // Returns 0 because every view is built in code, by the constructor and initControls.
        return 0;
    }

    public TextView getDanmuSwitchTextView() {
        return danmuSwitch;
    }

    public DanmakuView getDanMakuView() {
        return danmakuView;
    }

    /** The 弹幕 switch: shows or hides the danmaku and stores the choice, as the settings row does (the screen's "danmu" too). */
    public void toggleDanmu() {
        // The new state is the negation of the stored one, so with nothing stored (default true)
        // the first tap turns danmaku off.
        boolean on = !ExceptionUtils.getBoolean("DAN_MU_SWITCH", Boolean.TRUE);
        ExceptionUtils.put("DAN_MU_SWITCH", on);
        danmuSwitch.setText(on ? "弹幕开" : "弹幕关");
        // The cast requires a PlayActivity context; a JSONException while writing "danmu" is only
        // printed, and the view is still shown or hidden below.
        try {
            ((PlayActivity) getContext()).playerConfig.put("danmu", on);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (on) {
            danmakuView.show();
        } else {
            danmakuView.hide();
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setLoadingVisible(boolean visible) {
        loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Clears what the last episode left on the controls: its tip. */
    public void resetControls() {
        // Sent as a message rather than run directly, so the clearing happens on the handler after
        // anything already queued there.
        handler.sendEmptyMessage(101);
    }

    /**
     * changeScale passes the index itself to setScreenScaleType, so each name labels the scale
     * type with the same number.
     */
    private static final String[] SCALE_NAMES = {"默认", "16:9", "4:3", "填充", "原始", "裁剪"};
    /**
     * Must stay in ascending order: the speed button takes the first entry above the current speed
     * and wraps to 0.5 after 3.0.
     */
    private static final float[] SPEEDS = {0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 2.0f, 3.0f};
    /** Shown controls hide after hideDelay (ms) without use. */
    public final HideTask hideTask = new HideTask(this);
    /**
     * In milliseconds; startFadeOut re-posts hideTask with this delay on every call, so the
     * countdown restarts each time.
     */
    public long hideDelay = 10000L;
    /**
     * While true, setProgress skips the bar and time updates, so a drag in progress isn't
     * overwritten by player updates.
     */
    public boolean seeking;
    public boolean longPressActive;
    /**
     * Read once, when the controller is built; when true, the thin bottom bar shows while the
     * controls are hidden.
     */
    public boolean miniProgress = ExceptionUtils.getBoolean("mini_progress", false);
    /** The play speed while a long press fast-forwards. */
    public float fastForwardSpeed = 3.0f;
    /**
     * The speed in force when a long press began; onLongPressReleased restores it.
     */
    public float speedBeforeLongPress = 1.0f;
    /**
     * Both the index into SCALE_NAMES and the value passed to setScreenScaleType.
     */
    public int scaleType = VideoView.SCREEN_SCALE_DEFAULT;
    public LinearLayout bottomBar;
    public SeekBar seekBar;
    public TextView timeText;
    public TextView totalTimeText;
    /** A large position readout while dragging; the play screen's controls have none. */
    public TextView centerTimeView;
    public TextView playSpeedText;
    public TextView speedText;
    public TextView speedTextCompact;
    public TextView moreButton;
    /** Plays on in the floating player. */
    public TextView floatButton;
    public TextView hintView;
    public ProgressBar tinyProgressBar;
    public PlayerMoreFucPop trackPanel;
    /**
     * Posted by onPlayStateChanged when the player reaches STATE_PREPARED.
     */
    public final Runnable pendingRunnable = new VodControllerTask(this, 0);
    /**
     * Posted while preparing, buffering or playing; every state change removes it first, so a copy
     * queued in an earlier state doesn't stay pending.
     */
    public final VodControllerTask2 speedTask = new VodControllerTask2(this, 0);

    /** Creates the controls (bottom bar with seek bar, times, speeds; hint; message; mini progress). */
    public void initControls() {
        Context context = getContext();
        bottomBar = new LinearLayout(context);
        bottomBar.setGravity(Gravity.CENTER_VERTICAL);
        timeText = new TextView(context);
        seekBar = new SeekBar(context);
        // A 0–1000 scale, not milliseconds: setProgress converts the position to thousandths of
        // the duration.
        seekBar.setMax(1000);
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this, 1));
        totalTimeText = new TextView(context);
        playSpeedText = new TextView(context);
        playSpeedText.setOnClickListener(v -> {
            float speed = controlWrapper.getSpeed();
            // Takes the first speed more than 0.01 above the current one; the margin absorbs float
            // error, so 1.25 isn't read as above 1.25. At 1.0 the next is 1.25, and from 3.0 (or
            // anything higher) nothing qualifies, so it falls back to 0.5.
            float next = SPEEDS[0];
            for (float s : SPEEDS) {
                if (s > speed + 0.01f) {
                    next = s;
                    break;
                }
            }
            controlWrapper.setSpeed(next);
            refreshSpeed();
        });
        speedText = new TextView(context);
        moreButton = new TextView(context);
        moreButton.setText("更多");
        trackPanel = new PlayerMoreFucPop(context, this);
        moreButton.setOnClickListener(v -> trackPanel.show());
        bottomBar.addView(timeText);
        // Width 0 with weight 1 lets the seek bar take all the width the labels and buttons leave.
        bottomBar.addView(seekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        bottomBar.addView(totalTimeText);
        bottomBar.addView(playSpeedText);
        bottomBar.addView(speedText);
        bottomBar.addView(moreButton);
        floatButton = new TextView(context);
        floatButton.setText("小窗");
        // Like toggleDanmu, this cast requires the controller to sit on a PlayActivity.
        floatButton.setOnClickListener(v -> ((PlayActivity) getContext()).showFloat());
        bottomBar.addView(floatButton);
        // Hidden at first; onVisibilityChanged shows and hides it together with the controls.
        bottomBar.setVisibility(GONE);
        addView(bottomBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        speedTextCompact = new TextView(context);
        addView(speedTextCompact, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        hintView = new TextView(context);
        hintView.setVisibility(INVISIBLE);
        addView(hintView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // messageView comes from the base class; it is hidden here and placed at the bottom
        // centre.
        messageView.setVisibility(GONE);
        addView(messageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM));
        // Uses the same 0–1000 scale as the seek bar, so setProgress can give both the same value;
        // it is 4 px tall.
        tinyProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        tinyProgressBar.setMax(1000);
        tinyProgressBar.setVisibility(GONE);
        addView(tinyProgressBar, new LayoutParams(LayoutParams.MATCH_PARENT, 4, Gravity.BOTTOM));
        // A long press plays at fastForwardSpeed until the finger lifts (ControllerTouchListener).
        setOnLongClickListener(v -> startLongPress());
        setOnTouchListener(new ControllerTouchListener(this, 1));
        // A tap shows the controls, or hides shown ones; the hide task hides them after hideDelay.
        setOnClickListener(v -> {
            if (isShowing()) {
                hide();
            } else {
                show();
            }
        });
    }

    /** Shows the player's position and duration now (VodControllerTask 1 posts this from any thread). */
    public void runPendingTask() {
        // Does nothing until a player is attached (controlWrapper null).
        if (controlWrapper != null) {
            setProgress((int) controlWrapper.getDuration(), (int) controlWrapper.getCurrentPosition());
        }
    }

    /** Shows the play speed (x1.0 ...). */
    public void refreshSpeed() {
        // Prints the float as Java does, e.g. 1.25f gives "x1.25" and 1.0f gives "x1.0".
        playSpeedText.setText("x" + controlWrapper.getSpeed());
    }

    public boolean startLongPress() {
        // Declines, returning false, unless the video is in a playback state and actually playing,
        // so pressing on a paused or loading video does nothing.
        if (!isInPlaybackState() || !controlWrapper.isPlaying()) {
            return false;
        }
        longPressActive = true;
        // Saved before the change so the release puts back the user's own speed, e.g. 1.25 comes
        // back after a 3.0 fast-forward.
        speedBeforeLongPress = controlWrapper.getSpeed();
        controlWrapper.setSpeed(fastForwardSpeed);
        hintView.setText("x" + fastForwardSpeed + " 快进中");
        hintView.setVisibility(VISIBLE);
        return true;
    }

    /** Ends a long press: the speed before it comes back and the hint hides. */
    public static void onLongPressReleased(VodController controller) {
        // The speed is restored at once; the remaining work is posted to the handler as a
        // VodControllerTask2.
        controller.longPressActive = false;
        controller.controlWrapper.setSpeed(controller.speedBeforeLongPress);
        controller.handler.post(new VodControllerTask2(controller));
    }

    public String getScaleName() {
        return SCALE_NAMES[scaleType];
    }

    /** The next scale type for the video, shown on the scale button. */
    public void changeScale(TextView view) {
        // Cycles 0 to 5 and back: from 5 (裁剪) the next is (5 + 1) % 6 = 0, the default.
        scaleType = (scaleType + 1) % SCALE_NAMES.length;
        controlWrapper.setScreenScaleType(scaleType);
        view.setText(getScaleName());
    }

    @Override
    protected void setProgress(int duration, int position) {
        // PlayActivity's checkSkipEnd gets every update before the seeking check, so it still sees
        // positions while the bars are frozen by a drag.
        if (getContext() instanceof PlayActivity) {
            ((PlayActivity) getContext()).checkSkipEnd(duration, position);
        }
        // The null check covers calls made before initControls has built the bar.
        if (seeking || seekBar == null) {
            return;
        }
        // Computed in long because position * 1000 overflows an int past about 2,147,483 ms; e.g.
        // 3,000,000 ms of 6,000,000 gives 500. A duration of 0 or less gives 0 and disables the
        // bar.
        int progress = duration > 0 ? (int) (position * 1000L / duration) : 0;
        seekBar.setEnabled(duration > 0);
        seekBar.setProgress(progress);
        // The buffered percentage (0–100) times 10 fits the same 0–1000 scale, e.g. 45% gives 450.
        seekBar.setSecondaryProgress(controlWrapper.getBufferedPercentage() * 10);
        tinyProgressBar.setProgress(progress);
        timeText.setText(CollectionUtils.formatDuration(position));
        totalTimeText.setText(CollectionUtils.formatDuration(duration));
    }

    // The library's fade-out of shown controls is the hide task, posted on the handler.
    @Override
    public void startFadeOut() {
        // Removing first leaves a single pending hide, so every call restarts the full hideDelay.
        handler.removeCallbacks(hideTask);
        handler.postDelayed(hideTask, hideDelay);
    }

    @Override
    public void stopFadeOut() {
        // Cancels a pending hide, so the controls stay shown until something hides them.
        handler.removeCallbacks(hideTask);
    }

    @Override
    protected void onVisibilityChanged(boolean isVisible, Animation anim) {
        // bottomBar is null until initControls has run.
        if (bottomBar != null) {
            bottomBar.setVisibility(isVisible ? VISIBLE : GONE);
            // The thin bar is the opposite of the bottom bar: it shows only while the controls are
            // hidden and miniProgress is on.
            tinyProgressBar.setVisibility(!isVisible && miniProgress ? VISIBLE : GONE);
        }
    }

    @Override
    protected void onPlayStateChanged(int state) {
        // The base class handles the state first; the rest needs the views made by initControls.
        super.onPlayStateChanged(state);
        if (seekBar == null) {
            return;
        }
        handler.removeCallbacks(speedTask);
        switch (state) {
            case VideoView.STATE_PREPARING:
            case VideoView.STATE_BUFFERING:
            case VideoView.STATE_PLAYING:
                // Network speed every second while loading or playing; progress while playing.
                handler.post(speedTask);
                // Playing: the loading spinner hides, and the progress shows.
                if (state == VideoView.STATE_PLAYING) {
                    setLoadingVisible(false);
                    startProgress();
                }
                break;
            case VideoView.STATE_PREPARED:
                handler.post(pendingRunnable);
                break;
            // Other states post nothing, which leaves the speed task cancelled by the removal
            // above.
            default:
                break;
        }
    }
    /**
     * Field initializers run right after super(context), so getContext() already returns the
     * screen here.
     */
    public final SubtitleView subtitleView = new SubtitleView(getContext());

    /** Shows the subtitle line in the size the settings give for this screen (true), or hides it (false). */
    public void setSubTitleStyle(boolean shown) {
        // The size comes from AppHelpers only for an Activity context; otherwise the view keeps
        // its current size.
        if (getContext() instanceof Activity) {
            subtitleView.setTextSize(AppHelpers.getSubtitleTextSize((Activity) getContext()));
        }
        subtitleView.setTextColor(Color.WHITE);
        subtitleView.setShadowLayer(3f, 1f, 1f, Color.BLACK);
        subtitleView.setVisibility(shown ? VISIBLE : GONE);
    }

    /** Closes the popup and shows the subtitle panel (a subtitle file, or the engine's subtitle tracks) over the video. */
    public void showSubtitlePanel() {
        // The popup is dismissed before the fragment is added over the activity's content view;
        // addToBackStack lets Back remove the panel again.
        trackPanel.dismiss();
        ((PlayActivity) getContext()).getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new SubtitleFragment()).addToBackStack(null).commit();
    }

    /** Closes the popup and shows the audio track dialog of the playing engine. */
    public void refreshTracks() {
        // Like the subtitle panel, this needs a PlayActivity context.
        trackPanel.dismiss();
        ((PlayActivity) getContext()).showTrackDialog(0);
    }
}
