/*
 * Declares one no-argument hook that implementers run when some work completes.
 */
package com.lorretec;

public interface Callback {
    void onComplete();
}
