package com.lorretec;

import androidx.media3.exoplayer.rtsp.RtspMessageChannel;

import java.util.List;

/**
 * Static helpers for RTSP message listeners. Neither method acts on its arguments.
 */
public abstract class RtspListenerNotifier {

    public static void notifyError(RtspMessageChannel.MessageListener messageListener, Exception exc) {
    }

    public static void notifyMessagesError(final RtspMessageChannel.MessageListener messageListener, final List list, final Exception exc) {
    }
}
