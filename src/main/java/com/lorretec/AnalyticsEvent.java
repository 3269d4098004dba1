/*
 * Wraps an analytics EventTime and an event index so that a ListenerSet can replay one
 * AnalyticsListener callback. When invoked, it casts each listener to AnalyticsListener and calls
 * the callback chosen by the index, passing the stored EventTime unchanged.
 */
package com.lorretec;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

public final class AnalyticsEvent implements ListenerSet.Event {
    public final int eventIndex;

    public final AnalyticsListener.EventTime eventTime;

    public AnalyticsEvent(AnalyticsListener.EventTime eventTime, int eventIndex) {
        this.eventIndex = eventIndex;
        this.eventTime = eventTime;
    }

    /**
     * Every listener passed in must be an AnalyticsListener, or the cast in the chosen case throws
     * ClassCastException before any callback runs.
     */
    @Override
    public final void invoke(Object listener) {
        // Indices 0 to 4 have their own case; any other value, negative too, goes to onPlayerReleased.
        switch (this.eventIndex) {
            case 0:
                ((AnalyticsListener) listener).onSeekStarted(eventTime);
                break;
            case 1:
                ((AnalyticsListener) listener).onDrmKeysLoaded(eventTime);
                break;
            case 2:
                ((AnalyticsListener) listener).onDrmKeysRestored(eventTime);
                break;
            case 3:
                ((AnalyticsListener) listener).onDrmKeysRemoved(eventTime);
                break;
            case 4:
                ((AnalyticsListener) listener).onDrmSessionReleased(eventTime);
                break;
            default:
                ((AnalyticsListener) listener).onPlayerReleased(eventTime);
                break;
        }
    }
}
