/*
 * Carries one analytics event's arguments. When ListenerSet runs it for each listener, it calls
 * onAudioUnderrun for kind 0 and onBandwidthEstimate for any other kind, passing the same four
 * values in the same order.
 */
package com.lorretec;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

public final class EventDispatch implements ListenerSet.Event {

    public final int kind;
    public final AnalyticsListener.EventTime eventTime;
    public final int index;
    public final long elapsedMs;
    public final long bufferedMs;

    public EventDispatch(AnalyticsListener.EventTime eventTime, int index, long elapsedMs, long bufferedMs, int kind) {
        this.kind = kind;
        this.eventTime = eventTime;
        this.index = index;
        this.elapsedMs = elapsedMs;
        this.bufferedMs = bufferedMs;
    }

    @Override
    public final void invoke(Object listener) {
        // Each listener must be an AnalyticsListener, or the cast throws. onAudioUnderrun receives
        // the three numbers as buffer size, buffer size in ms and time since last feed;
        // onBandwidthEstimate receives them as load time, bytes loaded and bitrate estimate.
        switch (kind) {
            case 0:
                ((AnalyticsListener) listener).onAudioUnderrun(eventTime, index, elapsedMs, bufferedMs);
                return;
            default:
                ((AnalyticsListener) listener).onBandwidthEstimate(eventTime, index, elapsedMs, bufferedMs);
                return;
        }
    }
}
