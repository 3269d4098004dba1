/*
 * A static holder shared by all ThreadTask instances. post sends a callback through the executor
 * that ThreadTask.getExecutor creates on first use.
 */
package com.lorretec;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Shared state of ThreadTask: the executor that delivers callbacks and the running tasks.
 */
public final class TaskScheduler {
    public static TaskExecutor executor;
    /**
     * A concurrent map used as a set of tasks. TaskCallback removes each task when its callback
     * runs.
     */
    public static final Map<ThreadTask, Boolean> runningTasks = new ConcurrentHashMap<>();

    public static void post(Runnable callback) {
        ThreadTask.getExecutor().execute(callback);
    }
}
