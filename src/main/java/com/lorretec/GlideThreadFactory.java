/*
 * Creates Glide worker threads by wrapping each runnable and passing the wrapper to a base
 * factory, then renames the thread.
 */
package com.lorretec;

import com.bumptech.glide.load.engine.executor.GlideExecutor.UncaughtThrowableStrategy;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class GlideThreadFactory implements ThreadFactory {
    /**
     * Starts at 0, so the first thread is named glide-<prefix>-thread-0; getAndIncrement keeps
     * numbers distinct across concurrent calls.
     */
    public final AtomicInteger threadCount = new AtomicInteger();
    public final ThreadFactory delegate;
    public final String namePrefix;
    public final UncaughtThrowableStrategy policy;
    public final boolean daemon;

    public GlideThreadFactory(ThreadFactory baseThreadFactory, String namePrefix, boolean daemon) {
        UncaughtThrowableStrategy defaultPolicy = UncaughtThrowableStrategy.DEFAULT;
        this.delegate = baseThreadFactory;
        this.namePrefix = namePrefix;
        // The policy is always DEFAULT; the constructor has no parameter for it.
        this.policy = defaultPolicy;
        this.daemon = daemon;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        WrappedRunnable wrappedRunnable = new WrappedRunnable(this, runnable, 2);
        Thread newThread = this.delegate.newThread(wrappedRunnable);
        newThread.setName("glide-" + this.namePrefix + "-thread-" + this.threadCount.getAndIncrement());
        return newThread;
    }
}
