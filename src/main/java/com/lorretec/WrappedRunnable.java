/*
 * The policy is set on the running thread just before the task, and any throwable the task raises
 * is caught.
 */
package com.lorretec;

import android.os.StrictMode;

/**
 * The task GlideThreadFactory hands to its delegate (mode 2): on a factory whose flag is set, network
 * use on the thread is fatal (StrictMode); a throwable from the task goes to the factory's policy.
 */
public final class WrappedRunnable implements Runnable {
    public final GlideThreadFactory factory;
    public final Runnable task;
    public final int mode;

    public WrappedRunnable(GlideThreadFactory factory, Runnable task, int mode) {
        this.factory = factory;
        this.task = task;
        this.mode = mode;
    }

    @Override
    public void run() {
        // Set before the task runs, so the policy covers everything the task does on this thread;
        // mode is not read here.
        if (factory.daemon) {
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build());
        }
        try {
            task.run();
        } catch (Throwable t) {
            // Every Throwable, errors included, is caught, so it reaches the thread's
            // uncaught-exception handler only if handle throws it again.
            factory.policy.handle(t);
        }
    }
}
