/*
 * Loads a subtitle file: it picks the format from the extension, parses the file with media3's
 * default parser factory, and turns each timed group of cues into one SubtitleCue with
 * newline-joined text. A successful load turns off the player's timed text, caches the path when
 * an episode key is set, and starts polling by sending the message to the state's handler. reload
 * and detaching both remove pending poll messages, so no poll outlives the cues or the view.
 */
package com.lorretec;

import android.content.Context;
import android.view.Gravity;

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
 * timedTextEnabled is on, or, as the overlay of its SubtitleState, the cues of a subtitle file (srt, ass, ttml
 * through media3's parsers) at the player's position; the file chosen for an episode is kept in the cache under
 * playSubtitleCacheKey.
 */
public final class SubtitleView extends SubtitleOverlay {
    /**
     * Only setSubtitlePath clears this flag here, and only after a file has parsed.
     */
    public boolean timedTextEnabled = true;
    public String playSubtitleCacheKey;
    /** The player whose position times the file's cues. */
    public MediaPlayerControl player;
    /** The file's cues, polled at the player's position (message 2184, CallbackDispatcher kind 2) onto this view. */
    public final SubtitleState state;

    public SubtitleView(Context context) {
        super(context);
        // Centred horizontally so each line sits in the middle under the video.
        setGravity(Gravity.CENTER_HORIZONTAL);
        state = new SubtitleState(context);
        // The state points back at this view, so polled cues are written here.
        state.overlay = this;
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
        // The root locale keeps the extension check the same under any default locale, e.g.
        // "MOVIE.SRT" becomes "movie.srt".
        String name = path.toLowerCase(Locale.ROOT);
        // .srt maps to SubRip, .ass and .ssa to SSA, .ttml and .xml to TTML. Any other extension,
        // .vtt included, falls back to WebVTT.
        String mimeType = name.endsWith(".srt") ? MimeTypes.APPLICATION_SUBRIP
                : name.endsWith(".ass") || name.endsWith(".ssa") ? MimeTypes.TEXT_SSA
                : name.endsWith(".ttml") || name.endsWith(".xml") ? MimeTypes.APPLICATION_TTML : MimeTypes.TEXT_VTT;
        try {
            SubtitleParser parser = new DefaultSubtitleParserFactory().create(new Format.Builder().setSampleMimeType(mimeType).build());
            List<CuesWithTiming> parsed = new ArrayList<>();
            // Reads the whole file into memory. allCues delivers every cue group, and they are
            // collected in order into parsed.
            parser.parse(Files.readAllBytes(new File(path).toPath()), SubtitleParser.OutputOptions.allCues(), parsed::add);
            // The old cues are cleared and the old poll stopped only after parsing succeeds, so a
            // bad file leaves the previous subtitles running.
            reload();
            List<SubtitleCue> cues = new ArrayList<>();
            for (CuesWithTiming c : parsed) {
                StringBuilder text = new StringBuilder();
                for (Cue cue : c.cues) {
                    // Cues without text are skipped, and each later line is preceded by a newline.
                    if (cue.text != null) text.append(text.length() > 0 ? "\n" : "").append(cue.text);
                }
                // Microseconds become milliseconds by integer division, e.g. 1234567 µs gives 1234
                // ms.
                cues.add(new SubtitleCue(c.startTimeUs / 1000, c.endTimeUs / 1000, text.toString()));
            }
            state.cues = cues;
        } catch (Exception e) {
            // Any failure while reading or parsing shows a toast and returns before the flag, the
            // cache or the poll changes.
            ToastUtil.show("字幕加载失败");
            return;
        }
        timedTextEnabled = false;
        // The path is cached only when an episode key is set. A null or empty key skips caching.
        if (playSubtitleCacheKey != null && playSubtitleCacheKey.length() > 0) {
            AppHelpers.saveCache(path, CacheKeys.toKey(playSubtitleCacheKey));
        }
        // The poll uses the player set at load time, so assigning player later has no effect until
        // the next load.
        state.timeSource = player;
        state.handler.sendEmptyMessage(2184);
    }

    /** Drops the loaded file's cues and the shown text, so the player's own subtitles show next. */
    public void reload() {
        // Pending polls are removed first so that none runs against the cleared cues.
        state.handler.removeMessages(2184);
        state.cues = null;
        cue = null;
        setText("");
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops polling once the view leaves the window, so the handler stops updating a detached
        // view.
        state.handler.removeMessages(2184);
        super.onDetachedFromWindow();
    }
}
