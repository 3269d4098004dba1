/*
 * Declares the wait, notify and main-thread hooks that an implementation uses to coordinate a
 * create step with the main thread.
 */
package com.lorretec;

public interface MainThreadSync {
    boolean callCreateOnMainThread();

    void toNotify();

    void toWait();

    boolean waitOnMainThread();
}
