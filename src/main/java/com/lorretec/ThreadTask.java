/*
 * Runs doInBackground at most once, on whichever thread calls run or execute, and reports the
 * outcome through TaskScheduler. A result or an error becomes a TaskCallback posted on the shared
 * executor. cancel posts one that only unregisters the task. Transitions of the state counter
 * decide whether a finishing run or a cancel wins, so each task posts at most one callback.
 */
package com.lorretec;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * State goes from 0 (idle) to 1 (running). From there it becomes 3 on a result, 2 on an error, or
 * 4 on cancel. State 5 marks a cancelled run whose interrupt was caught.
 */
public abstract class ThreadTask implements Runnable {
    /**
     * Set when execute starts, so cancel can interrupt the running thread. Nothing shown clears
     * it.
     */
    public volatile Thread   runner;
    public final    AtomicInteger state  = new AtomicInteger(0);

    /**
     * Creates a main-thread TaskExecutor on the first call and returns the same one afterwards.
     */
    public static TaskExecutor getExecutor() {
        if (TaskScheduler.executor == null) {
            TaskScheduler.executor = new TaskExecutor();
        }
        return TaskScheduler.executor;
    }

    /**
     * Cancel the background task
     */
    public final void cancel() {
        synchronized (this.state) {
            // Cancel only works before a result or error is recorded. A finished task is left
            // unchanged.
            if (this.state.get() <= 1) {
                this.state.set(4);
            } else {
                return;
            }
        }
        // The interrupt lets a blocking doInBackground stop early. A task cancelled while idle has
        // no runner and never runs, because execute's compare-and-set from 0 fails.
        if (this.runner != null) this.runner.interrupt();
        // makes sure the shared executor exists before posting
        getExecutor();
        // Posted without a value, so TaskCallback only unregisters the task.
        TaskScheduler.post(new TaskCallback(this, 1));
    }

    public abstract Object doInBackground() throws IOException;

    public final void execute() {
        // The compare-and-set lets the task run at most once, even when run or execute is called
        // again or from two threads.
        if (!this.state.compareAndSet(0, 1)) return;
        this.runner = Thread.currentThread();
        try {
            // an interrupt from cancel() may surface from doInBackground
            if (false) {
                throw (InterruptedException) null;
            }
            // Runs on the caller's thread, and nothing is reported until it returns or throws.
            Object doInBackground = doInBackground();
            // If cancel got in first, the result is dropped and no success callback is posted.
            if (!this.state.compareAndSet(1, 3)) return;
            getExecutor();
            TaskScheduler.post(new TaskCallback(this, doInBackground, 1));
        } catch (InterruptedException e) {
            // Moves a cancelled run whose interrupt surfaced here to state 5 and posts nothing,
            // because cancel already posted its callback.
            this.state.compareAndSet(4, 5);
        } catch (Throwable e2) {
            // An error after cancel is dropped the same way.
            if (!this.state.compareAndSet(1, 2)) return;
            getExecutor();
            // Mode 0 carries the Throwable. TaskCallback does not pass it to onSuccess and only
            // unregisters the task.
            TaskScheduler.post(new TaskCallback(this, e2, 0));
        }
    }

    public final void unregister() {
        TaskScheduler.runningTasks.remove(this);
    }

    /**
     * Called through the shared executor, which is the main thread by default, with
     * doInBackground's result.
     */
    public abstract void onSuccess(Object result);

    /**
     * Lets the task be handed to any thread or executor. It passes through the same once-only
     * check in execute.
     */
    @Override
    public final void run() {
        execute();
    }
}
