package com.lorretec;

import android.os.Handler;
import android.os.Message;

import androidx.media3.exoplayer.source.CompositeMediaSource;
import androidx.media3.exoplayer.source.ConcatenatingMediaSource;
import androidx.media3.exoplayer.source.ConcatenatingMediaSource2;

public final class MediaSourceMessageHandler implements Handler.Callback {
    public MediaSourceMessageHandler(CompositeMediaSource source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    public final int kind;
    public final CompositeMediaSource source;

    /**
     * Kind 0 expects a ConcatenatingMediaSource and any other kind a ConcatenatingMediaSource2; a
     * mismatched source throws ClassCastException once a message arrives.
     */
    @Override
    public final boolean handleMessage(Message message) {
        switch (this.kind) {
            case 0:
                return ConcatenatingMediaSource.OooO0O0((ConcatenatingMediaSource) this.source, message);
            default:
                return ConcatenatingMediaSource2.OooO0O0((ConcatenatingMediaSource2) this.source, message);
        }
    }
}
