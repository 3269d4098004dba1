/*
 * Carries one immutable int task mode for the scheduler and stores nothing else.
 */
package com.lorretec;

/** The mode of a scheduled task (kotlinx.coroutines' TaskContext): 0 non-blocking, 1 probably blocking. */
public final class ExecutorMode {
    public final int taskMode;

    public ExecutorMode(int taskMode) {
        this.taskMode = taskMode;
    }
}
