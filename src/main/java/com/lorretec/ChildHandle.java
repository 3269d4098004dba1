/*
 * Guards a delegate continuation with a one-shot flag: whichever of resumeWith, resumeUndispatched
 * or cancelParent comes first wins, and later calls are dropped. Before the delegate runs, the
 * link to the parent job is disposed, so the job stops holding this continuation.
 * resumeUndispatched skips redispatching when the delegate already targets the same dispatcher,
 * and cancelParent is a resume with a failure result.
 */
package com.lorretec;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.NonDisposableHandle;

/**
 * A cancellable continuation (kotlinx.coroutines' CancellableContinuationImpl): it resumes its
 * delegate at most once, either with a value or, when cancelled, with the cancellation cause.
 */
public class ChildHandle implements ExtendedContract {
    /** Resume mode; 0 marks one that a reusable dispatched continuation may hold on to. */
    public final int parent;
    /** The continuation resumed when this one is resumed or cancelled. */
    public final Continuation child;
    /** The handle that ties this continuation to its parent job; disposed on detach. */
    public volatile DisposableHandle parentHandle;
    /**
     * Set by the first resume; compareAndSet keeps two racing threads from both resuming the
     * delegate.
     */
    private final AtomicBoolean completed = new AtomicBoolean();

    public ChildHandle(Continuation delegate, int resumeMode) {
        this.child = delegate;
        this.parent = resumeMode;
    }

    @Override
    public CoroutineContext getContext() {
        return child.getContext();
    }

    @Override
    public void resumeWith(Object result) {
        if (completed.compareAndSet(false, true)) {
            // Detaching happens before the delegate resumes, so the parent job no longer
            // references a continuation that has finished.
            cancelJob();
            child.resumeWith(result);
        }
    }

    /** Resumes with value; on the delegate's own dispatcher it resumes in the calling thread. */
    public void resumeUndispatched(EventLoopBase dispatcher, Object value) {
        Continuation delegate = child;
        // On the same dispatcher, the wrapped continuation is called directly in this thread
        // instead of through the wrapper, which would dispatch again; this path still honours the
        // shared completed flag.
        if (delegate instanceof UndispatchedContextCoroutine
                && ((UndispatchedContextCoroutine) delegate).dispatcher == dispatcher) {
            if (completed.compareAndSet(false, true)) {
                cancelJob();
                ((UndispatchedContextCoroutine) delegate).continuation.resumeWith(value);
            }
            return;
        }
        resumeWith(value);
    }

    /** Cancels: a continuation not yet resumed is resumed with the cause as a failure. */
    public void cancelParent(Throwable cause) {
        resumeWith(ResultKt.createFailure(cause));
    }

    /** Detaches from the parent job, so the job no longer holds this continuation. */
    public void cancelJob() {
        DisposableHandle handle = parentHandle;
        if (handle != null) {
            handle.dispose();
            // Replacing the handle with NonDisposableHandle makes a later call dispose a no-op
            // handle instead of disposing the real one twice.
            parentHandle = NonDisposableHandle.INSTANCE;
        }
    }
}
