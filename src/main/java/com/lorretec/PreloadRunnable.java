package com.lorretec;

import androidx.media3.exoplayer.source.preload.PreloadMediaSource;

/**
 * mode 0 runs the first static call on source; any other value runs the second.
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
                PreloadMediaSource.OooO0O0(preloadMediaSource);
                return;
            default:
                PreloadMediaSource.OooO0Oo(preloadMediaSource);
                return;
        }
    }
}
