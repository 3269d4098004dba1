/*
 * Starts loading artwork for media metadata. Embedded artworkData bytes are decoded first,
 * artworkUri is loaded only when there are no bytes, and null is returned when neither is set.
 */
package com.lorretec;

import android.net.Uri;

import androidx.media3.common.MediaMetadata;
import androidx.media3.common.util.BitmapLoader;
import com.google.common.util.concurrent.ListenableFuture;

public abstract class MediaArtworkHelper {
    public static ListenableFuture loadArtwork(BitmapLoader bitmapLoader, MediaMetadata mediaMetadata) {
        byte[] bArr = mediaMetadata.artworkData;
        ListenableFuture decodeBitmap = null;
        if (bArr != null) {
            decodeBitmap = bitmapLoader.decodeBitmap(bArr);
        } else {
            Uri uri = mediaMetadata.artworkUri;
            if (uri != null) {
                decodeBitmap = bitmapLoader.loadBitmap(uri);
            }
        }
        return decodeBitmap;
    }
}
