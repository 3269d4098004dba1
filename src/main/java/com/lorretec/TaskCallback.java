/*
 * A Runnable posted through TaskScheduler after a ThreadTask ends. It calls onSuccess only for a
 * value in mode 1, and in every case removes the task from the running set.
 */
package com.lorretec;

/**
 * A ThreadTask callback, delivered by TaskScheduler: a result goes to onSuccess; after a
 * cancel or an error the task is only unregistered.
 */
public final class TaskCallback implements Runnable {
    public final ThreadTask task;
    public final Object value;
    public final int mode;
    public final boolean hasValue;

    /** After a cancel. */
    public TaskCallback(ThreadTask task, int mode) {
        this.task = task;
        this.value = null;
        this.mode = mode;
        this.hasValue = false;
    }

    /** Mode 1: value is the result; mode 0: value is the error. */
    public TaskCallback(ThreadTask task, Object value, int mode) {
        this.task = task;
        this.value = value;
        this.mode = mode;
        this.hasValue = true;
    }

    @Override
    public void run() {
        if (hasValue && mode == 1) {
            task.onSuccess(value);
        }
        // Runs after onSuccess, so the task stays in runningTasks while its result is handled. It
        // also runs after errors and cancels.
        task.unregister();
    }
}
