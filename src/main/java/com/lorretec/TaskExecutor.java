/*
 * Picks how a callback runs: directly for a non-zero mode or when already on the main thread, and
 * otherwise posted to a main-thread Handler created on first need.
 */
package com.lorretec;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Delivers a background task's callbacks. Mode 0 (the default) posts them to the main thread;
 * any other mode runs them at once on the calling thread.
 */
public final class TaskExecutor implements Executor {
    public final int mode;
    private Handler handler;

    public TaskExecutor() {
        this(0);
    }

    public TaskExecutor(int mode) {
        this.mode = mode;
    }

    @Override
    public void execute(Runnable command) {
        if (mode != 0) {
            command.run();
            return;
        }
        // Running inline on the main thread avoids a post, so the callback has finished by the
        // time execute returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            command.run();
            return;
        }
        // Created lazily on the first call from a background thread.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(command);
    }
}
