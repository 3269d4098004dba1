/*
 * Declares one operation, cancel, that stops work already under way.
 */
package com.lorretec;

/** A running task that can be stopped (the detail screen's load, cancelled by its dialog). */
public interface CancellableTask {
    void cancel();
}
