package com.lorretec;

import androidx.media3.exoplayer.source.preload.PreloadMediaSource;

/**
 * mode 0 clears the preloaded period of source; any other value releases the source.
 */
public final class PreloadRunnable implements Runnable {
    public final int mode;
    public final PreloadMediaSource source;

    public PreloadRunnable(PreloadMediaSource preloadMediaSource, int i) {
        this.mode = i;
        this.source = preloadMediaSource;
    }

    @Override
    public final void run() {
        int i = this.mode;
        PreloadMediaSource preloadMediaSource = this.source;
        switch (i) {
            case 0:
                preloadMediaSource.clear();
                return;
            default:
                preloadMediaSource.releasePreloadMediaSource();
                return;
        }
    }
}
