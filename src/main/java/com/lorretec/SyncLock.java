/*
 * Keeps a worker thread reference and a state flag under one monitor, so readers and the stopper
 * see consistent values.
 */
package com.lorretec;

/**
 * A worker thread guarded by this object's monitor: state 1 while it runs. Threads waiting on the
 * monitor for the worker's end are woken by release().
 */
public class SyncLock {
    public Thread worker;
    public int state;

    /**
     * Clears the field before interrupting, so a second call does nothing. The worker itself has
     * to respond to the interrupt.
     */
    public synchronized void stopWorker() {
        Thread thread = worker;
        worker = null;
        if (thread != null) thread.interrupt();
    }

    public synchronized boolean isRunning() {
        return state != 0;
    }

    public synchronized void release() {
        // Wakes every thread waiting on this object. Each must recheck its own condition.
        notifyAll();
    }
}
