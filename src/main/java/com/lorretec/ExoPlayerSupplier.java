/*
 * Guava Supplier wrapping one MediaSource.Factory, so a caller that expects a supplier gets that
 * fixed factory whatever type it was given.
 */
package com.lorretec;

import com.google.common.base.Supplier;
import androidx.media3.exoplayer.source.MediaSource;

public final class ExoPlayerSupplier implements Supplier {
    public final MediaSource.Factory factory;
    public final int type;

    /**
     * No type value is rejected, since type only selects a branch in get.
     */
    public ExoPlayerSupplier(MediaSource.Factory factory, int type) {
        this.type = type;
        this.factory = factory;
    }

    @Override
    public final Object get() {
        // Each type stands for one ExoPlayer.Builder supplier; every one hands back the factory.
        switch (this.type) {
            case 0:
                return factory;
            case 1:
                return factory;
            case 2:
                return factory;
            default:
                return factory;
        }
    }
}
