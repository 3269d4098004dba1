package com.lorretec;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Holds the app's cached-thread-pool Executor.
 */
public final class CachedPoolHolder {
    /**
     * Creates a thread pool that creates new threads as needed,
     * but will reuse previously constructed threads when they are available.
     */
    public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /**
     * Every holder returns the same static cached pool, which grows on demand and reuses idle
     * threads.
     */
    public final ExecutorService executor = EXECUTOR;
}
