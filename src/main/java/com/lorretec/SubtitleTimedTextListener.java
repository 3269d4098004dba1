/*
 * Shows IJK player timed-text subtitles in PlayActivity's subtitle view and schedules them to be
 * hidden.
 */
package com.lorretec;

import android.os.Handler;

import com.github.tvbox.osc.ui.activity.PlayActivity;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkTimedText;

public final class SubtitleTimedTextListener implements IMediaPlayer.OnTimedTextListener {
    public final PlayActivity activity;

    public SubtitleTimedTextListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTimedText(IMediaPlayer mediaPlayer, IjkTimedText ijkTimedText) {
        // Timed text is ignored unless the subtitle view has it enabled.
        if (activity.controller.subtitleView.timedTextEnabled) {
            Subtitle subtitle = new Subtitle();
            subtitle.content = ijkTimedText.getText();
            activity.controller.subtitleView.onSubtitleChanged(subtitle);
            activity.controller.setSubTitleStyle(true);
            // Each new line cancels the pending hide and posts it again, so the subtitle clears
            // 8000 ms, or 8 s, after the last text. Without a handler, the text stays until it is
            // replaced.
            Handler hide = activity.subtitleHandler;
            if (hide != null) {
                hide.removeCallbacks(activity.hideSubtitleRunnable);
                activity.subtitleHandler.postDelayed(activity.hideSubtitleRunnable, 8000L);
            }
        }
    }
}
