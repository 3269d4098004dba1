/*
 * Immutable event with an int type and an optional value; the one-argument constructor leaves obj
 * null.
 */
package com.lorretec;

/** Posted on the event bus to tell screens what changed: a type, and its value where it has one. */
public class RefreshEvent {
    public final int type;
    public final Object obj;

    public RefreshEvent(int type) {
        this(type, null);
    }

    public RefreshEvent(int type, Object obj) {
        this.type = type;
        this.obj = obj;
    }
}
