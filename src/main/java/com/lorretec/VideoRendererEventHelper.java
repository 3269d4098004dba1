/*
 * Static no-op counterparts of the video renderer listener callbacks. Each takes the listener plus
 * the event's arguments and ignores all of them, so calling any of these methods has no effect and
 * keeps no state.
 */
package com.lorretec;

import androidx.media3.common.Format;
import androidx.media3.common.VideoSize;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

public abstract class VideoRendererEventHelper {
    public static void onVideoDecoderInitialized(VideoRendererEventListener eventListener, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
    }
    public static void onVideoDecoderReleased(VideoRendererEventListener eventListener, String decoderName) {
    }
    public static void onVideoDisabled(VideoRendererEventListener eventListener, DecoderCounters decoderCounters) {
    }
    public static void onVideoEnabled(VideoRendererEventListener eventListener, DecoderCounters decoderCounters) {
    }
    public static void onVideoFrameProcessingOffset(VideoRendererEventListener eventListener, long totalProcessingOffsetUs, int frameCount) {
    }
    public static void onVideoInputFormatChanged(VideoRendererEventListener eventListener, Format format, DecoderReuseEvaluation decoderReuseEvaluation) {
    }
    /**
     * Nothing is stored, so a size reported here cannot be read back later.
     */
    public static void onVideoSizeChanged(VideoRendererEventListener eventListener, VideoSize videoSize) {
    }
    /**
     * The error is neither logged nor rethrown, so codec failures passed here are dropped
     * silently.
     */
    public static void onVideoCodecError(VideoRendererEventListener eventListener, Exception error) {
    }
    public static void onRenderedFirstFrame(VideoRendererEventListener eventListener, Object surface, long renderTimeMs) {
    }
    /**
     * Dropped-frame counts are discarded as well, and nothing builds up across calls.
     */
    public static void onDroppedFrames(VideoRendererEventListener eventListener, int count, long elapsedMs) {
    }
}
