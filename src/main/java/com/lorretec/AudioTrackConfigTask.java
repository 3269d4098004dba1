package com.lorretec;

import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.exoplayer.audio.DefaultAudioSink;

/**
 * Holds a listener and a config so the DefaultAudioSink.OooO0OO call can run later as a Runnable.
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
        // Both branches make the same call, so mode does not change what runs.
        switch (i) {
            case 0:
                DefaultAudioSink.OooO0OO(listener, audioTrackConfig);
                break;
            default:
                DefaultAudioSink.OooO0OO(listener, audioTrackConfig);
                break;
        }
    }
}
