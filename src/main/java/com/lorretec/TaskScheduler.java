package com.lorretec;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Shared state of BackgroundTask2: the executor that delivers callbacks and the running tasks.
 */
public final class TaskScheduler {
    public static TaskExecutor executor;
    public static final Map<BackgroundTask2, Boolean> runningTasks = new ConcurrentHashMap<>();

    public static void post(Runnable callback) {
        BackgroundTask2.getExecutor().execute(callback);
    }
}
