/*
 * Groups what cue polling needs: the cue list, the player that gives the position, and the overlay
 * to write into. SubtitleView creates one and fills these fields before it sends the first poll
 * message.
 */
package com.lorretec;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

import xyz.doikki.videoplayer.controller.MediaPlayerControl;

/**
 * The subtitle overlay's state: cues sorted by start, the player whose position picks the cue,
 * and the overlay; its handler polls (message 2184, CallbackDispatcher) while it runs.
 */
public class SubtitleState {
    public final Context context;
    /**
     * Bound to the main looper, so the dispatcher's callbacks run on the thread that may touch the
     * overlay view.
     */
    public final Handler handler = new Handler(Looper.getMainLooper(), new CallbackDispatcher(this, 2));
    public MediaPlayerControl timeSource;
    public List<SubtitleCue> cues;
    public SubtitleOverlay overlay;

    public SubtitleState(Context context) {
        this.context = context;
    }
}
