/*
 * Base for a delayed Runnable whose run time is held in nanos and which can sit in a DelayedHeap,
 * tracked by owner and heapIndex. compareTo orders tasks by the sign of the nanos difference.
 * dispose detaches the task from its heap at most once, then marks owner with the shared
 * DISPOSED_TASK marker so later calls return at once.
 */
package com.lorretec;

import kotlinx.coroutines.DisposableHandle;

public abstract class DelayedTask implements Runnable, Comparable, DisposableHandle {
    public Object owner;
    public long nanos;
    public int heapIndex;

    public DelayedTask(long j) {
        this.nanos = j;
        // Starts at -1, which is no valid array position.
        this.heapIndex = -1;
    }

    @Override
    public final int compareTo(java.lang.Object other) {
        DelayedTask otherTask = (DelayedTask) other;
        // Compare by difference so that wrapped-around nano times still order correctly.
        long diff = this.nanos - otherTask.nanos;
        // For example, nanos 5 against 3 gives a diff of 2, so 1 is returned.
        return diff > 0L ? 1 : diff < 0L ? -1 : 0;
    }

    @Override
    public final synchronized void dispose() {
        Object current = owner;
        Object disposed = BitmapUtils2.DISPOSED_TASK;
        if (current == disposed) {
            return;
        }
        // An owner that is not a DelayedHeap, null included, counts as no heap, so only the marker
        // is set.
        if (!(current instanceof DelayedHeap)) {
            current = null;
        }
        DelayedHeapBase delayedHeap = (DelayedHeap) current;
        if (delayedHeap != null) {
            delayedHeap.remove(this);
        }
        owner = disposed;
    }

    @Override
    public String toString() {
        return "Delayed[nanos=" + nanos + "]";
    }
}
