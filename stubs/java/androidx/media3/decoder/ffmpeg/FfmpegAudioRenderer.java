/*
 * Accepts no format and drops its constructor arguments; media3's renderer keeps them and supports
 * formats whenever its FFmpeg library loads.
 */
package androidx.media3.decoder.ffmpeg;

import android.os.Handler;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.exoplayer.BaseRenderer;
import androidx.media3.exoplayer.RendererCapabilities;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.audio.AudioSink;

/**
 * Stand-in for media3's FFmpeg extension audio renderer (media3-decoder-ffmpeg, not served). Its native FFmpeg
 * library is absent, so like the extension without its library it supports no format, and ExoPlayer plays audio
 * with the default renderers. The three-argument constructor is the one DefaultRenderersFactory loads by reflection.
 */
public final class FfmpegAudioRenderer extends BaseRenderer {
    public FfmpegAudioRenderer() {
        super(C.TRACK_TYPE_AUDIO);
    }

    public FfmpegAudioRenderer(Handler eventHandler, AudioRendererEventListener eventListener, AudioSink audioSink) {
        this();
    }

    @Override
    public String getName() {
        return "FfmpegAudioRenderer";
    }

    @Override
    public int supportsFormat(Format format) {
        return RendererCapabilities.create(C.FORMAT_UNSUPPORTED_TYPE);
    }

    @Override
    public void render(long positionUs, long elapsedRealtimeUs) {
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public boolean isEnded() {
        return true;
    }
}
