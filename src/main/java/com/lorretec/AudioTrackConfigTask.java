package com.lorretec;

import androidx.media3.exoplayer.audio.AudioSink;

/**
 * Holds a listener and a config so the AudioSink.Listener call can run later as a Runnable.
 */
public final class AudioTrackConfigTask implements Runnable {
    public final AudioSink.AudioTrackConfig config;
    public final AudioSink.Listener listener;
    public final int mode;

    public AudioTrackConfigTask(AudioSink.Listener listener, AudioSink.AudioTrackConfig audioTrackConfig, int i) {
        this.mode = i;
        this.listener = listener;
        this.config = audioTrackConfig;
    }

    @Override
    public final void run() {
        int i = this.mode;
        AudioSink.AudioTrackConfig audioTrackConfig = this.config;
        AudioSink.Listener listener = this.listener;
        // Mode 0 reports the audio track initialized; any other mode reports it released.
        switch (i) {
            case 0:
                listener.onAudioTrackInitialized(audioTrackConfig);
                break;
            default:
                listener.onAudioTrackReleased(audioTrackConfig);
                break;
        }
    }
}
