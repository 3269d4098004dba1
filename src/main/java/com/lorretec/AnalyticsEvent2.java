/*
 * Wraps one analytics callback as a ListenerSet event: a constructor stores an event time, an int,
 * a boolean and a kind, and invoke later passes them to each AnalyticsListener. The kind picks the
 * callback: 0 calls onPlayerStateChanged, 1 calls onDeviceVolumeChanged, and any other value calls
 * onPlayWhenReadyChanged.
 */
package com.lorretec;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

public final class AnalyticsEvent2 implements ListenerSet.Event {

    public final AnalyticsListener.EventTime time;

    public final int windowIndex;

    public final boolean flag;

    public final int kind;

    /**
     * Always sets kind to 1, so the event calls onDeviceVolumeChanged with index as the volume and
     * success as the muted argument.
     */
    public AnalyticsEvent2(AnalyticsListener.EventTime eventTime, int index, boolean success) {
        this.kind = 1;
        this.time = eventTime;
        this.windowIndex = index;
        this.flag = success;
    }

    /**
     * Here windowIndex carries reason and flag carries playWhenReady; kind is taken as given.
     */
    public AnalyticsEvent2(AnalyticsListener.EventTime eventTime, boolean isNotPlaying, int reason, int kind) {
        this.kind = kind;
        this.time = eventTime;
        this.flag = isNotPlaying;
        this.windowIndex = reason;
    }

    @Override
    public final void invoke(Object listener) {
        switch (this.kind) {
            case 0:
                ((AnalyticsListener) listener).onPlayerStateChanged(this.time, this.flag, this.windowIndex);
                return;
            case 1:
                ((AnalyticsListener) listener).onDeviceVolumeChanged(this.time, this.windowIndex, this.flag);
                return;
            default:
                ((AnalyticsListener) listener).onPlayWhenReadyChanged(this.time, this.flag, this.windowIndex);
                return;
        }
    }

}
