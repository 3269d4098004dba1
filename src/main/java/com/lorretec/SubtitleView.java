package com.lorretec;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import androidx.media3.common.Format;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.text.Cue;
import androidx.media3.extractor.text.CuesWithTiming;
import androidx.media3.extractor.text.DefaultSubtitleParserFactory;
import androidx.media3.extractor.text.SubtitleParser;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import xyz.doikki.videoplayer.controller.MediaPlayerControl;

/**
 * The subtitle line over the video. It shows the player's own timed text (IJK's embedded subtitles) while
 * timedTextEnabled is on, or the cues of a subtitle file (srt, ass, ttml through media3's parsers) at the player's
 * position; the file chosen for an episode is kept in the cache under playSubtitleCacheKey.
 */
public final class SubtitleView extends TextView {
    public boolean timedTextEnabled = true;
    public String playSubtitleCacheKey;
    /** The player whose position times the file's cues. */
    public MediaPlayerControl player;
    public final List<CuesWithTiming> cues = new ArrayList<>();
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            showCueAt(player == null ? 0 : player.getCurrentPosition());
            postDelayed(this, 100);
        }
    };

    public SubtitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public String getPlaySubtitleCacheKey() {
        return playSubtitleCacheKey;
    }

    /** Shows a timed-text cue of the player. */
    public void onSubtitleChanged(Subtitle subtitle) {
        setText(subtitle.content);
    }

    /** Loads a subtitle file: its cues show at the player's position instead of the player's own timed text. */
    public void setSubtitlePath(String path) {
        String name = path.toLowerCase(Locale.ROOT);
        String mimeType = name.endsWith(".srt") ? MimeTypes.APPLICATION_SUBRIP
                : name.endsWith(".ass") || name.endsWith(".ssa") ? MimeTypes.TEXT_SSA
                : name.endsWith(".ttml") || name.endsWith(".xml") ? MimeTypes.APPLICATION_TTML : MimeTypes.TEXT_VTT;
        try {
            SubtitleParser parser = new DefaultSubtitleParserFactory().create(new Format.Builder().setSampleMimeType(mimeType).build());
            List<CuesWithTiming> parsed = new ArrayList<>();
            parser.parse(Files.readAllBytes(new File(path).toPath()), SubtitleParser.OutputOptions.allCues(), parsed::add);
            reload();
            cues.addAll(parsed);
        } catch (Exception e) {
            ToastUtil.show("字幕加载失败");
            return;
        }
        timedTextEnabled = false;
        if (playSubtitleCacheKey != null && playSubtitleCacheKey.length() > 0) {
            AppHelpers.saveCache(path, CacheKeys.toKey(playSubtitleCacheKey));
        }
        post(tick);
    }

    /** Drops the loaded file's cues and the shown text, so the player's own subtitles show next. */
    public void reload() {
        removeCallbacks(tick);
        cues.clear();
        setText("");
    }

    /** Shows the text of the file's cue that covers positionMs, or nothing between cues. */
    public void showCueAt(long positionMs) {
        long us = positionMs * 1000;
        StringBuilder text = new StringBuilder();
        for (CuesWithTiming c : cues) {
            if (us >= c.startTimeUs && (c.endTimeUs == androidx.media3.common.C.TIME_UNSET || us < c.endTimeUs)) {
                for (Cue cue : c.cues) {
                    if (cue.text != null) {
                        text.append(text.length() > 0 ? "\n" : "").append(cue.text);
                    }
                }
            }
        }
        setText(text);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
