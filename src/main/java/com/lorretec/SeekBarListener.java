/*
 * Seek bar listener shared by three screens and selected by kind: 0 for a floating VOD controller,
 * 1 for the main VOD controller, and any other value for the live play activity. While the user
 * drags, it keeps the controls visible by re-posting the hide task. For VOD it also shows the time
 * under the thumb, and for live play it seeks at once. For VOD, touch start pauses playback and
 * progress updates, and touch release seeks, restarts playback and clears the seeking flag. Live
 * play ignores touch start and release.
 */
package com.lorretec;

import android.os.Handler;
import android.view.KeyEvent;
import android.widget.SeekBar;
import android.widget.TextView;

import com.github.tvbox.osc.player.controller.FloatVodController;
import com.github.tvbox.osc.player.controller.VodController;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;

public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final int kind;
    /**
     * Cast to the class that each kind names, so a target of another class throws
     * ClassCastException.
     */
    public final KeyEvent.Callback target;

    public SeekBarListener(KeyEvent.Callback target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (this.kind) {
            case 0:
                if (fromUser) {
                    FloatVodController floatVodController = (FloatVodController) target;
                    // Removing the task before posting it keeps a single pending hide, pushed out
                    // to hideDelay after the latest drag.
                    floatVodController.handler.removeCallbacks(floatVodController.hideTask);
                    Handler handler = floatVodController.handler;
                    HideTask hideTask = floatVodController.hideTask;
                    long delay = floatVodController.hideDelay;
                    handler.postDelayed(hideTask, delay);
                    // Maps the thumb position to a playback time as progress times duration
                    // divided by max; for example, progress 500 of max 1000 with a duration of
                    // 600000 gives 300000. Multiplying before dividing keeps precision.
                    String strFormatDuration = CollectionUtils.formatDuration((int) ((progress * floatVodController.controlWrapper.getDuration()) / seekBar.getMax()));
                    TextView textView = floatVodController.centerTimeView;
                    // The center time view may be absent, so it is null-checked before use.
                    if (textView != null) {
                        textView.setText(strFormatDuration);
                    }
                    floatVodController.timeText.setText(strFormatDuration);
                    break;
                }
                break;
            case 1:
                if (fromUser) {
                    VodController vodController = (VodController) target;
                    vodController.handler.removeCallbacks(vodController.hideTask);
                    Handler handler2 = vodController.handler;
                    HideTask hideTask2 = vodController.hideTask;
                    long delay2 = vodController.hideDelay;
                    handler2.postDelayed(hideTask2, delay2);
                    String strFormatDuration2 = CollectionUtils.formatDuration((int) ((progress * vodController.controlWrapper.getDuration()) / seekBar.getMax()));
                    TextView textView2 = vodController.centerTimeView;
                    if (textView2 != null) {
                        textView2.setText(strFormatDuration2);
                    }
                    vodController.timeText.setText(strFormatDuration2);
                    break;
                }
                break;
            default:
                if (fromUser) {
                    LivePlayActivity livePlayActivity = (LivePlayActivity) target;
                    Handler handler3 = livePlayActivity.handler;
                    HideTask hideTask3 = livePlayActivity.hideTask;
                    handler3.removeCallbacks(hideTask3);
                    // Live play uses a fixed 3000 ms hide delay instead of a delay field.
                    livePlayActivity.handler.postDelayed(hideTask3, 3000L);
                    // Seeks only while a timer exists, and then cancels and restarts that timer.
                    // With no timer, the drag only resets the hide delay.
                    if (livePlayActivity.timer != null) {
                        livePlayActivity.player.seekTo(progress);
                        livePlayActivity.timer.cancel();
                        livePlayActivity.timer.start();
                        break;
                    }
                }
                break;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        switch (this.kind) {
            case 0:
                FloatVodController floatVodController = (FloatVodController) target;
                // Marks seeking, pauses playback and stops progress updates until release calls
                // start.
                floatVodController.seeking = true;
                floatVodController.controlWrapper.pause();
                floatVodController.controlWrapper.stopProgress();
                break;
            case 1:
                VodController vodController = (VodController) target;
                vodController.seeking = true;
                vodController.controlWrapper.pause();
                vodController.controlWrapper.stopProgress();
                break;
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (this.kind) {
            case 0:
                FloatVodController floatVodController = (FloatVodController) target;
                floatVodController.handler.removeCallbacks(floatVodController.hideTask);
                Handler handler = floatVodController.handler;
                HideTask hideTask = floatVodController.hideTask;
                long delay = floatVodController.hideDelay;
                handler.postDelayed(hideTask, delay);
                // Seeks to the final thumb position, mapped as in onProgressChanged, and clears
                // seeking before playback starts again.
                floatVodController.controlWrapper.seekTo((int) ((seekBar.getProgress() * floatVodController.controlWrapper.getDuration()) / seekBar.getMax()));
                floatVodController.seeking = false;
                floatVodController.controlWrapper.start();
                floatVodController.controlWrapper.startProgress();
                break;
            case 1:
                VodController vodController = (VodController) target;
                vodController.handler.removeCallbacks(vodController.hideTask);
                Handler handler2 = vodController.handler;
                HideTask hideTask2 = vodController.hideTask;
                long delay2 = vodController.hideDelay;
                handler2.postDelayed(hideTask2, delay2);
                // Uses the same mapping as kind 0, then clears seeking and starts playback.
                vodController.controlWrapper.seekTo((int) ((seekBar.getProgress() * vodController.controlWrapper.getDuration()) / seekBar.getMax()));
                vodController.seeking = false;
                vodController.controlWrapper.start();
                break;
        }
    }
}
