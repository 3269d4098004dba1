/*
 * Both types are empty here, unlike media3's RTSP channel.
 */
package androidx.media3.exoplayer.rtsp;

/**
 * Stand-in for media3's RTSP message channel (media3-exoplayer-rtsp is not served here). The app
 * only names its listener type; no member of either is called.
 */
public final class RtspMessageChannel {
    private RtspMessageChannel() {
    }

    /** Receives the channel's RTSP messages and errors. */
    public interface MessageListener {
    }
}
