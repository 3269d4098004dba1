/*
 * Worker thread for ClassLoaderSource. Each constructor registers the thread with the pool and
 * keeps the WorkQueue it returns, and run hands that queue to the pool's worker loop. However the
 * loop ends, by a normal return or by any Throwable, the outcome is reported back through
 * deregisterWorker.
 */
package com.lorretec;

import java.security.AccessControlContext;

public class PoolWorkerThread extends Thread {
    public final ClassLoaderSource pool;
    public final WorkQueue workQueue;

    public PoolWorkerThread(ClassLoaderSource pool, ClassLoader classLoader) {
        super("aForkJoinWorkerThread");
        ThreadAccess.setContextClassLoader(this, classLoader);
        this.pool = pool;
        this.workQueue = pool.registerWorker(this);
    }

    public void onStart() {
    }

    @Override
    public final void run() {
        ClassLoaderSource currentPool = this.pool;
        WorkQueue queue = this.workQueue;
        // The loop runs only while the queue's tasks field is still null; otherwise run returns
        // without deregistering.
        if (queue.tasks == null) {
            Throwable failure = null;

            try {
                currentPool.runWorker(queue);
            } catch (Throwable e) {
                failure = e;
            }

            currentPool.deregisterWorker(this, failure);
        }
    }

    public PoolWorkerThread(ClassLoaderSource pool, ClassLoader classLoader, ThreadGroup threadGroup, AccessControlContext accessContext) {
        // This form also applies the given access context and passes the thread to
        // ThreadAccess.eraseThreadLocals before registering it.
        super(threadGroup, "aForkJoinWorkerThread");
        super.setContextClassLoader(classLoader);
        ThreadAccess.setAccessControlContext(this, accessContext);
        ThreadAccess.eraseThreadLocals(this);
        this.pool = pool;
        this.workQueue = pool.registerWorker(this);
    }
}
