package com.lorretec;

import android.os.Handler;

import com.github.tvbox.osc.ui.activity.PlayActivity;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkTimedText;

public final class SubtitleTimedTextListener implements IMediaPlayer.OnTimedTextListener {
    public final PlayActivity activity;

    public SubtitleTimedTextListener(PlayActivity playActivity) {
        this.activity = playActivity;
    }

    @Override
    public final void onTimedText(IMediaPlayer mediaPlayer, IjkTimedText ijkTimedText) {
        PlayActivity playActivity = this.activity;
        // Cues are ignored while timed text is turned off on the subtitle view.
        if (playActivity.controller.subtitleView.timedTextEnabled) {
            Subtitle subtitleLoader = new Subtitle();
            subtitleLoader.content = ijkTimedText.getText();
            playActivity.controller.subtitleView.onSubtitleChanged(subtitleLoader);
            playActivity.controller.setSubTitleStyle(true);
            // Each new cue clears the pending hide and schedules a new one 8000 ms (8 s) later, so
            // the text hides 8 s after the last cue. With no handler the text stays shown.
            Handler hide = playActivity.subtitleHandler;
            if (hide != null) {
                hide.removeCallbacks(playActivity.hideSubtitleRunnable);
                playActivity.subtitleHandler.postDelayed(playActivity.hideSubtitleRunnable, 8000L);
            }
        }
    }
}
