package com.lorretec;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.MediaSource;

public final class ExoPlayerSupplier implements ObjectSupplier {
    public final MediaSource.Factory factory;
    public final int type;

    public ExoPlayerSupplier(MediaSource.Factory mediaSourceFactory, int i) {
        this.type = i;
        this.factory = mediaSourceFactory;
    }

    @Override
    public final Object get() {
        int i = this.type;
        MediaSource.Factory mediaSourceFactory = this.factory;
        // Types 0 to 2 each pick their own builder call; any other value, including negatives,
        // uses the default branch. The factory is passed through in every case.
        switch (i) {
            case 0:
                return ExoPlayer.Builder.OooOO0O(mediaSourceFactory);
            case 1:
                return ExoPlayer.Builder.OooO0O0(mediaSourceFactory);
            case 2:
                return ExoPlayer.Builder.OooOO0o(mediaSourceFactory);
            default:
                return ExoPlayer.Builder.OooO0oo(mediaSourceFactory);
        }
    }
}
