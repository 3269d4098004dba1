/*
 * Builds the codec adapter factory for playback: createFactory returns a new
 * DefaultMediaCodecAdapterFactory bound to the given context, and nothing is cached between calls.
 */
package com.lorretec;

import android.content.Context;

import androidx.media3.exoplayer.mediacodec.DefaultMediaCodecAdapterFactory;
import androidx.media3.exoplayer.mediacodec.MediaCodecAdapter;

public abstract class CodecAdapters {
    static {
        MediaCodecAdapter.Factory factory = MediaCodecAdapter.Factory.DEFAULT;
    }

    public static MediaCodecAdapter.Factory createFactory(final Context context) {
        DefaultMediaCodecAdapterFactory defaultMediaCodecAdapterFactory;
        defaultMediaCodecAdapterFactory = new DefaultMediaCodecAdapterFactory(context);
        return defaultMediaCodecAdapterFactory;
    }
}
