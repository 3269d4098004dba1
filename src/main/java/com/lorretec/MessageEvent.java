/*
 * Adds no state or behaviour; type and value go straight to RefreshEvent.
 */
package com.lorretec;

/** An event EventHandlerHost delivers on the main thread: a type and its value. */
public class MessageEvent extends RefreshEvent {
    public MessageEvent(int type, Object obj) {
        super(type, obj);
    }
}
