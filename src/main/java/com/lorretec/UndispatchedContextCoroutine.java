/*
 * Results always go to the wrapped continuation, and the context is always that continuation's.
 * The volatile reusable slot is read without a lock by tryAttach and changed under the object's
 * lock by tryCancel.
 */
package com.lorretec;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;

/**
 * A continuation resumed through a dispatcher (kotlinx.coroutines' DispatchedContinuation).
 * reusable holds the cancellable continuation kept for reuse, or the cause of a cancellation put
 * off until that continuation is taken again.
 */
public class UndispatchedContextCoroutine implements Continuation {
    public final CoroutineDispatcher dispatcher;
    public final Continuation continuation;
    public volatile Object reusable;

    public UndispatchedContextCoroutine(CoroutineDispatcher dispatcher, Continuation continuation) {
        this.dispatcher = dispatcher;
        this.continuation = continuation;
    }

    @Override
    public CoroutineContext getContext() {
        return continuation.getContext();
    }

    @Override
    public void resumeWith(Object result) {
        CoroutineContext context = getContext();
        if (dispatcher.isDispatchNeeded(context)) {
            // The lambda captures result, so the resume runs later on whichever thread the
            // dispatcher uses.
            dispatcher.dispatch(context, () -> continuation.resumeWith(result));
        } else {
            continuation.resumeWith(result);
        }
    }

    /** Puts a cancellation off: true when one is already put off; otherwise the slot is cleared. */
    public synchronized boolean tryCancel(Throwable cause) {
        // A cancellation already put off is kept; the new cause is not stored.
        if (reusable instanceof Throwable) {
            return true;
        }
        reusable = null;
        return false;
    }

    /** True while requester is the continuation kept for reuse (or a cancellation is put off). */
    public boolean tryAttach(ChildHandle requester) {
        Object value = reusable;
        if (value == null) {
            return false;
        }
        // Any non-null value that is not a ChildHandle, such as a put-off Throwable, attaches
        // every requester. A ChildHandle attaches only that same instance.
        return !(value instanceof ChildHandle) || value == requester;
    }
}
