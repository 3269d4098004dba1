/*
 * Wraps a Runnable as a DelayedTask that carries a time; run delegates to the wrapped task, and
 * toString appends the task's text to the base text.
 */
package com.lorretec;

public final class DelayedRunnable extends DelayedTask {
    public final Runnable task;

    public DelayedRunnable(long time, Runnable runnable) {
        super(time);
        this.task = runnable;
    }

    @Override
    public final void run() {
        this.task.run();
    }

    @Override
    public final String toString() {
        return super.toString() + this.task.toString();
    }
}
