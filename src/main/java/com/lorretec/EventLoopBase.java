/*
 * Runs coroutine work on one event-loop thread. Dispatched blocks go into a non-blocking queue,
 * and delayed resumes go into a DelayedHeap keyed by nanoTime deadlines. Each processNextEvent
 * call first moves every due delayed task into the queue, then runs at most one block. Its return
 * value tells the loop thread how long it may wait before calling again.
 */
package com.lorretec;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.NonDisposableHandle;

/**
 * An event loop (kotlinx.coroutines' EventLoopImplBase): its thread calls processNextEvent, which
 * runs the dispatched blocks, and each delayed task once its time has come, in time order.
 */
public class EventLoopBase extends CoroutineDispatcher implements ResumeScheduler {
    private final ConcurrentLinkedQueue<Runnable> queue = new ConcurrentLinkedQueue<>();
    private final DelayedHeap delayed = new DelayedHeap();

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        queue.add(block);
    }

    @Override
    public void scheduleResumeAfterDelay(long delayMillis, ExtendedContract callback) {
        // The deadline is in nanoTime units; a delayMillis of 10 gives now plus 10,000,000 ns.
        long time = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(delayMillis);
        schedule(new DelayedCallback(this, time, (ChildHandle) callback));
    }

    /** Queues task for its time; a task already disposed is not queued. */
    public DisposableHandle schedule(DelayedTask task) {
        // The owner check and the heap insert run under the task's own lock, as one step.
        synchronized (task) {
            if (task.owner == BitmapUtils2.DISPOSED_TASK) {
                return NonDisposableHandle.INSTANCE;
            }
            delayed.add(task);
        }
        return task;
    }

    /** Runs one due block; returns 0 if one ran, else the nanos until the next task (MAX_VALUE: none). */
    public long processNextEvent() {
        long now = System.nanoTime();
        DelayedTask due;
        while ((due = delayed.pollDue(now)) != null) {
            queue.add(due);
        }
        Runnable block = queue.poll();
        if (block != null) {
            block.run();
            return 0L;
        }
        DelayedTask next = delayed.peek();
        // A task due in 3 ms returns about 3,000,000; the max with 0 covers a deadline that passed
        // between pollDue and this line.
        return next == null ? Long.MAX_VALUE : Math.max(0L, next.nanos - now);
    }
}
