/*
 * Pins a ForwardingFuture to one ListenableFuture; cancellation goes through the base class's
 * cancelDelegate.
 */
package com.lorretec;

import com.google.common.util.concurrent.ListenableFuture;

/** ForwardingFuture over a fixed delegate future. */
public class DelegatingFuture extends ForwardingFuture {
    public final ListenableFuture delegate;

    public DelegatingFuture(ListenableFuture delegate) {
        // A null delegate fails with NullPointerException here, at construction.
        delegate.getClass();
        this.delegate = delegate;
    }

    @Override
    protected final Object delegate() {
        return this.delegate;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return cancelDelegate(mayInterruptIfRunning);
    }
}
