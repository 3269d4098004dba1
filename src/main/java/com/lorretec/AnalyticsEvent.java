package com.lorretec;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

/**
 * Passes eventTime to one of six DefaultAnalyticsCollector calls for each listener; eventIndex
 * picks the call.
 */
public final class AnalyticsEvent implements ListenerSet.Event {
    public final int eventIndex;

    public final AnalyticsListener.EventTime eventTime;

    public AnalyticsEvent(AnalyticsListener.EventTime eventTime, int i) {
        this.eventIndex = i;
        this.eventTime = eventTime;
    }

    @Override
    public final void invoke(Object obj) {
        AnalyticsListener.EventTime eventTime = this.eventTime;
        // Indices 0 to 4 have their own case; any other value, negative too, goes to onPlayerReleased.
        switch (this.eventIndex) {
            case 0:
                ((AnalyticsListener) obj).onSeekStarted(eventTime);
                break;
            case 1:
                ((AnalyticsListener) obj).onDrmKeysLoaded(eventTime);
                break;
            case 2:
                ((AnalyticsListener) obj).onDrmKeysRestored(eventTime);
                break;
            case 3:
                ((AnalyticsListener) obj).onDrmKeysRemoved(eventTime);
                break;
            case 4:
                ((AnalyticsListener) obj).onDrmSessionReleased(eventTime);
                break;
            default:
                ((AnalyticsListener) obj).onPlayerReleased(eventTime);
                break;
        }
    }
}
