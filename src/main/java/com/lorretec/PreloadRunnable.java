package com.lorretec;

import androidx.media3.exoplayer.source.preload.PreloadMediaSource;

/**
 * mode 0 clears the preloaded period of source; any other value releases the source.
 */
public final class PreloadRunnable implements Runnable {
    public final int mode;
    public final PreloadMediaSource source;

    public PreloadRunnable(PreloadMediaSource source, int mode) {
        this.mode = mode;
        this.source = source;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                source.clear();
                return;
            default:
                source.releasePreloadMediaSource();
                return;
        }
    }
}
