package com.lorretec;

import com.google.common.base.Supplier;
import androidx.media3.exoplayer.source.MediaSource;

public final class ExoPlayerSupplier implements Supplier {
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
        // Each type stands for one ExoPlayer.Builder supplier; every one hands back the factory.
        switch (i) {
            case 0:
                return mediaSourceFactory;
            case 1:
                return mediaSourceFactory;
            case 2:
                return mediaSourceFactory;
            default:
                return mediaSourceFactory;
        }
    }
}
