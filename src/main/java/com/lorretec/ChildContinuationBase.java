/*
 * Subclasses supply handleCancellation. The job to watch is fixed in the constructor and exposed
 * through jobHandle, so the handler can be attached to it and detached from it.
 */
package com.lorretec;

import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.Job;

/**
 * A completion handler that a job calls with its cancellation cause (kotlinx.coroutines'
 * JobCancellingNode): it keeps the job it listens to, and invoke hands the cause to
 * handleCancellation.
 */
public abstract class ChildContinuationBase implements Function1<Object, Object> {
    public final Job jobHandle;

    public ChildContinuationBase(Job jobHandle) {
        this.jobHandle = jobHandle;
    }

    public abstract void handleCancellation(Throwable th);
}
