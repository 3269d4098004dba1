/*
 * Gives the app two places to run code: a shared cached thread pool for background work, and a
 * Handler on the main looper for delayed UI work.
 */
package com.lorretec;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;

/** Where the app runs its work: a cached background pool, and the main thread after a delay. */
public final class ExecutorProvider {
    public static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ExecutorProvider() {
    }

    /** The pool of a type; -2 is the cached pool. */
    public static ExecutorService getPool(int type) {
        // Returns CachedPoolHolder.EXECUTOR for any type.
        return CachedPoolHolder.EXECUTOR;
    }

    public static void execute(Runnable task) {
        getPool(-2).execute(task);
    }

    public static void postDelayed(long delayMillis, Runnable task) {
        // Runs the task on the main thread no sooner than delayMillis later.
        MAIN.postDelayed(task, delayMillis);
    }
}
