/*
 * Forwards every Future and ListenableFuture call to the delegate field of a DelegatingFuture, so
 * subclasses only need to supply that delegate. Each method casts this to DelegatingFuture, so an
 * instance must be of that type or the call throws ClassCastException. The interface methods get,
 * isCancelled and isDone route through the named helpers instead of the delegate directly.
 */
package com.lorretec;

import com.google.common.collect.ForwardingObject;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class ForwardingFuture extends ForwardingObject implements ListenableFuture, Future {
    public final boolean cancelDelegate(boolean mayInterruptIfRunning) {
        // Passes the interrupt flag through unchanged and returns whether the delegate accepted
        // the cancellation.
        return ((DelegatingFuture) this).delegate.cancel(mayInterruptIfRunning);
    }

    public final Object awaitResult() throws InterruptedException, ExecutionException {
        return ((DelegatingFuture) this).delegate.get();
    }

    public final Object awaitResultTimed(long timeout, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        return ((DelegatingFuture) this).delegate.get(timeout, timeUnit);
    }

    public final boolean checkCancelled() {
        return ((DelegatingFuture) this).delegate.isCancelled();
    }

    public final boolean checkDone() {
        return ((DelegatingFuture) this).delegate.isDone();
    }

    /**
     * The listener runs on the given executor once the delegate completes, or right away if it
     * already has.
     */
    @Override
    public final void addListener(Runnable listener, Executor executor) {
        ((DelegatingFuture) this).delegate.addListener(listener, executor);
    }

    /**
     * Blocks until the delegate completes and returns its result or rethrows its failure as
     * ExecutionException.
     */
    @Override
    public final Object get() throws InterruptedException, ExecutionException {
        return awaitResult();
    }

    @Override
    public final Object get(long timeout, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        return awaitResultTimed(timeout, timeUnit);
    }

    @Override
    public final boolean isCancelled() {
        return checkCancelled();
    }

    @Override
    public final boolean isDone() {
        return checkDone();
    }
}
