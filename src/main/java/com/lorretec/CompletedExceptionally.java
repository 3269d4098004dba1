/*
 * Wraps the failure cause so a completion state can be told apart from a normal result; toString
 * shows the class name and the cause.
 */
package com.lorretec;

/** The state of a task or job that completed with an exception (kotlinx.coroutines' CompletedExceptionally). */
public class CompletedExceptionally {
    public final Throwable cause;

    public CompletedExceptionally(Throwable cause) {
        this.cause = cause;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + cause + "]";
    }
}
