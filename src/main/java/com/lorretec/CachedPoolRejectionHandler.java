package com.lorretec;

import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Shared stateless instance. This handler runs the rejected task r on a new cached thread pool.
 */
public final class CachedPoolRejectionHandler implements RejectedExecutionHandler {
    public static final CachedPoolRejectionHandler INSTANCE = new CachedPoolRejectionHandler();

    @Override
    public final void rejectedExecution(Runnable r, ThreadPoolExecutor poobj) {
        Executors.newCachedThreadPool(Executors.defaultThreadFactory()).execute(r);
    }
}
