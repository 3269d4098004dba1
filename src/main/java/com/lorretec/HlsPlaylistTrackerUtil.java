/*
 * Provides a static method that takes an HLS playlist tracker and a URI and returns without acting
 * on them.
 */
package com.lorretec;

import android.net.Uri;

import androidx.media3.exoplayer.hls.playlist.HlsPlaylistTracker;

public abstract class HlsPlaylistTrackerUtil {
    public static void notifyPlaylistUri(HlsPlaylistTracker hlsPlaylistTracker, Uri uri) {
    }
}
