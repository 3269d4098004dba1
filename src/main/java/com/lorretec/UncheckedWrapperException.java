/*
 * A RuntimeException with the four usual constructors, each passing its message, its cause or both
 * straight to the superclass.
 */
package com.lorretec;

public final class UncheckedWrapperException extends RuntimeException {
    public UncheckedWrapperException() {
        super();
    }

    public UncheckedWrapperException(final String msg) {
        super(msg);
    }

    public UncheckedWrapperException(final String msg, final Throwable cause) {
        super(msg, cause);
    }

    public UncheckedWrapperException(final Throwable cause) {
        super(cause);
    }
}
