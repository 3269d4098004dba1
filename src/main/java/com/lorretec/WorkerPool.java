/*
 * Core and maximum sizes are equal, so no thread is ever above core size and the 0 ms keep-alive
 * never ends one. The unbounded queue means tasks are never rejected for lack of room.
 */
package com.lorretec;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** A fixed pool of worker threads; tasks beyond the workers wait in an unbounded queue. */
public final class WorkerPool extends ThreadPoolExecutor {
    public WorkerPool(int workers) {
        super(workers, workers, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
    }
}
