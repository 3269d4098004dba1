/*
 * Guava Supplier that builds one media3 player component, picked by index, and builds a fresh one
 * on each get call except for the bandwidth meter.
 */
package com.lorretec;

import android.content.Context;

import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;
import androidx.media3.extractor.DefaultExtractorsFactory;
import com.google.common.base.Supplier;

public final class PlayerBuilderSupplier implements Supplier {
    public final int index;
    public final Context context;

    public PlayerBuilderSupplier(Context context, int index) {
        this.index = index;
        this.context = context;
    }

    @Override
    public final Object get() {
        // Indexes 0 and 3 both give a DefaultRenderersFactory, 1 and 2 both give a
        // DefaultMediaSourceFactory with default extractors, 4 gives a DefaultTrackSelector, and
        // any other index, negative ones included, gives the process-wide DefaultBandwidthMeter
        // singleton.
        switch (this.index) {
            case 0:
                return new DefaultRenderersFactory(context);
            case 1:
                return new DefaultMediaSourceFactory(context, new DefaultExtractorsFactory());
            case 2:
                return new DefaultMediaSourceFactory(context, new DefaultExtractorsFactory());
            case 3:
                return new DefaultRenderersFactory(context);
            case 4:
                return new DefaultTrackSelector(context);
            default:
                return DefaultBandwidthMeter.getSingletonInstance(context);
        }
    }
}
