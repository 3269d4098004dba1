package com.lorretec;

import kotlin.coroutines.CoroutineContext;

/**
 * Marker interface adding no members to CoroutineContext.Element.
 */
public interface ScheduledMarker extends CoroutineContext.Element {
}
