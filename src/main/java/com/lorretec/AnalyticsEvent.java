package com.lorretec;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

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
        // Indices 0 to 4 have their own case; any other value, negative too, goes to o00oO0o.
        switch (this.eventIndex) {
            case 0:
                DefaultAnalyticsCollector.OooOoO(eventTime, (AnalyticsListener) obj);
                break;
            case 1:
                DefaultAnalyticsCollector.Oooo0o0(eventTime, (AnalyticsListener) obj);
                break;
            case 2:
                DefaultAnalyticsCollector.Oooo00o(eventTime, (AnalyticsListener) obj);
                break;
            case 3:
                DefaultAnalyticsCollector.OooOoOO(eventTime, (AnalyticsListener) obj);
                break;
            case 4:
                DefaultAnalyticsCollector.OooO0oo(eventTime, (AnalyticsListener) obj);
                break;
            default:
                DefaultAnalyticsCollector.o00oO0o(eventTime, (AnalyticsListener) obj);
                break;
        }
    }
}
