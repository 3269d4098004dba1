/*
 * Wraps one player-error callback so a ListenerSet can deliver it to each registered listener. The
 * eventType field picks the method: 0 calls onPlayerError, and any other value calls
 * onPlayerErrorChanged. Both receive the same event time and error.
 */
package com.lorretec;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

public final class AnalyticsEventInvoker implements ListenerSet.Event {
    public final int eventType;
    public final AnalyticsListener.EventTime eventTime;
    public final PlaybackException error;

    public AnalyticsEventInvoker(AnalyticsListener.EventTime eventTime, PlaybackException playbackException, int eventType) {
        this.eventType = eventType;
        this.eventTime = eventTime;
        this.error = playbackException;
    }


    @Override
    public final void invoke(Object listener) {
        switch (this.eventType) { 

            case 0: {
                ((AnalyticsListener) listener).onPlayerError(this.eventTime, this.error);
                break;
            }
            default: {
                ((AnalyticsListener) listener).onPlayerErrorChanged(this.eventTime, this.error);
                break;
            }
        }
    }
}
