/*
 * A delayed task that, when it runs, resumes its child handle with Unit on the target event loop
 * through resumeUndispatched.
 */
package com.lorretec;

import kotlin.Unit;

public final class DelayedCallback extends DelayedTask {
    public final EventLoopBase target;
    public final ExtendedContract handler;

    public DelayedCallback(EventLoopBase coroutine, long time, ChildHandle childHandle) {
        super(time);
        this.target = coroutine;
        this.handler = childHandle;
    }

    @Override
    public final void run() {
        ((ChildHandle) handler).resumeUndispatched(target, Unit.INSTANCE);
    }

    @Override
    public final String toString() {
        // Appends the handler's text to the base task's description.
        return super.toString() + handler.toString();
    }
}
