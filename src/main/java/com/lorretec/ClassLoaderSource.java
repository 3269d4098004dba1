/*
 * A worker registers to get its own WorkQueue. runWorker then drains the shared submissions queue
 * on the worker's thread, and deregisterWorker drops the queue and rethrows any failure the worker
 * ended with.
 */
package com.lorretec;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The pool that PoolWorkerThreads work for: workers register for a queue, run the submitted
 * tasks until none is left, and deregister, passing on a failure.
 */
public class ClassLoaderSource {
    public final ConcurrentLinkedQueue<Runnable> submissions = new ConcurrentLinkedQueue<>();
    public final CopyOnWriteArrayList<WorkQueue> queues = new CopyOnWriteArrayList<>();

    public WorkQueue registerWorker(PoolWorkerThread worker) {
        WorkQueue queue = new WorkQueue(worker);
        queues.add(queue);
        return queue;
    }

    public void runWorker(WorkQueue queue) {
        // The one-slot array holds the task that is running and is cleared after it returns.
        queue.tasks = new Runnable[1];
        queue.owner.onStart();
        Runnable task;
        // Stops as soon as the queue is empty; tasks submitted later wait for another worker.
        while ((task = submissions.poll()) != null) {
            queue.tasks[0] = task;
            task.run();
            queue.tasks[0] = null;
        }
    }

    public void deregisterWorker(PoolWorkerThread worker, Throwable failure) {
        if (worker != null) {
            queues.remove(worker.workQueue);
        }
        // Unchecked failures are rethrown as they are, checked ones are wrapped in
        // RuntimeException, and a null failure returns normally.
        if (failure instanceof RuntimeException) {
            throw (RuntimeException) failure;
        }
        if (failure instanceof Error) {
            throw (Error) failure;
        }
        if (failure != null) {
            throw new RuntimeException(failure);
        }
    }
}
