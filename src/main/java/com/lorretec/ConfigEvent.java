/*
 * Carries only an integer type, set once when the event is created.
 */
package com.lorretec;

/** Posted on the event bus when the config changes: its type. */
public class ConfigEvent {
    public final int type;

    public ConfigEvent(int type) {
        this.type = type;
    }
}
