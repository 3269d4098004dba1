package com.lorretec;

import androidx.media3.exoplayer.audio.AudioSink;

/**
 * Holds a listener and a config so the AudioSink.Listener call can run later as a Runnable.
 */
public final class AudioTrackConfigTask implements Runnable {
    public final AudioSink.AudioTrackConfig config;
    public final AudioSink.Listener listener;
    public final int mode;

    public AudioTrackConfigTask(AudioSink.Listener listener, AudioSink.AudioTrackConfig config, int mode) {
        this.mode = mode;
        this.listener = listener;
        this.config = config;
    }

    @Override
    public final void run() {
        // Mode 0 reports the audio track initialized; any other mode reports it released.
        switch (this.mode) {
            case 0:
                listener.onAudioTrackInitialized(config);
                break;
            default:
                listener.onAudioTrackReleased(config);
                break;
        }
    }
}
