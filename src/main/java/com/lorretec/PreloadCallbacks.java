package com.lorretec;

import androidx.media3.exoplayer.source.preload.PreloadMediaSource;

public abstract class PreloadCallbacks {
    /**
     * Does nothing. The control and source arguments are ignored.
     */
    public static void preload(
        PreloadMediaSource.PreloadControl preloadControl,
        PreloadMediaSource preloadMediaSource
    ) {}
}
