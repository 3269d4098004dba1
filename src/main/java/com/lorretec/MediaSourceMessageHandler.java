/*
 * Handler.Callback that forwards messages to a concatenating media source: kind 0 casts the source
 * to ConcatenatingMediaSource and any other kind casts it to ConcatenatingMediaSource2. Either
 * way, the message reaches the source's own handleMessage through reflection.
 */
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

    @Override
    public final boolean handleMessage(Message message) {
        switch (this.kind) {
            case 0:
                return handleMessage((ConcatenatingMediaSource) this.source, message);
            default:
                return handleMessage((ConcatenatingMediaSource2) this.source, message);
        }
    }

    /** Runs the source's private handleMessage, the method its playback thread handler calls. */
    private static boolean handleMessage(CompositeMediaSource source, Message message) {
        try {
            // getDeclaredMethod searches only the source's exact runtime class, not its
            // superclasses; setAccessible is needed because the method is not public.
            java.lang.reflect.Method method = source.getClass().getDeclaredMethod("handleMessage", Message.class);
            method.setAccessible(true);
            return (Boolean) method.invoke(source, message);
        } catch (ReflectiveOperationException e) {
            // A missing method, an access failure or an exception thrown inside handleMessage
            // surfaces as an unchecked IllegalStateException that wraps the cause.
            throw new IllegalStateException(e);
        }
    }
}
