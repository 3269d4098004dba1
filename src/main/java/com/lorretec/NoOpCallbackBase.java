/*
 * Implements CloseListener with a final, empty onClose that subclasses cannot override.
 */
package com.lorretec;

public abstract class NoOpCallbackBase implements CloseListener {
    @Override
    public final void onClose() {
    }
}
