/*
 * Holds a Throwable as a value in its final cause field.
 */
package com.lorretec;

public final class Failure {
    public final Throwable cause;

    public Failure(Throwable th) {
        this.cause = th;
    }
}
