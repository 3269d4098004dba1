package androidx.media3.exoplayer.hls.playlist;

/**
 * Stand-in for media3's HLS playlist tracker (media3-exoplayer-hls is not served here). The app
 * only names the type; no member of it is called.
 */
public interface HlsPlaylistTracker {
}
