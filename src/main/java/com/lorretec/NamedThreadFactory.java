/*
 * Creates named threads in one of two styles chosen by mode.
 */
package com.lorretec;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
    public final int mode;
    public final Object counter;

    public NamedThreadFactory(Object counter, int mode) {
        this.mode = mode;
        this.counter = counter;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        switch (this.mode) {
            case 0:
                // Mode 0 numbers threads from BuglyAccess.akThreadCounter(), starting at that
                // counter's current value, and does not touch counter.
                Thread thread = new Thread(runnable);
                thread.setName("BuglyThread-" + BuglyAccess.akThreadCounter().getAndIncrement());
                return thread;
            default:
                // Any other mode needs counter to be an AtomicInteger; incrementAndGet makes the
                // first name end in 1, and daemon threads do not keep the process alive.
                Thread thread2 = new Thread(runnable, "CommonPool-worker-" + ((AtomicInteger) this.counter).incrementAndGet());
                thread2.setDaemon(true);
                return thread2;
        }
    }
}
