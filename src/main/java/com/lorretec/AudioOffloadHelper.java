/*
 * Static hooks for audio offload events; both take the listener and flag but do nothing, so no
 * listener is notified.
 */
package com.lorretec;

import androidx.media3.exoplayer.ExoPlayer;

public abstract class AudioOffloadHelper {

    public static void notifyOffloadSchedulingEnabled(
            ExoPlayer.AudioOffloadListener listener, boolean offloadSchedulingEnabled) {
        // no-op
    }

    public static void notifyOffloadSleeping(ExoPlayer.AudioOffloadListener listener, boolean sleepingForOffload) {
        // no-op
    }
}
