package com.lorretec;

/**
 * Marker interface adding no members to ContinuationContext.
 */
public interface ScheduledMarker extends ContinuationContext {
}
