/*
 * As a ClassCastException it is caught by catch blocks for comparison type errors; value keeps the
 * unranked object.
 */
package com.lorretec;

/** Thrown when an ordering is asked to compare a value it has no rank for. */
public final class MissingRankException extends ClassCastException {
    private static final long serialVersionUID = 0;
    public final Object value;

    public MissingRankException(Object value) {
        super("Cannot compare value: " + value);
        this.value = value;
    }
}
