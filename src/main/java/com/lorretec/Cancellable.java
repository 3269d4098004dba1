/*
 * Lets a caller cancel an operation and later check whether it was cancelled.
 */
package com.lorretec;

public interface Cancellable {
    void cancel();

    boolean isCancelled();
}
