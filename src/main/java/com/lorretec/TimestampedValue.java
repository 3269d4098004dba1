/*
 * Pairs a long timestamp with a FlagHolder stored as an untyped value, both fixed at construction.
 */
package com.lorretec;

public final class TimestampedValue {
    public final long timestamp;
    public final Object value;

    public TimestampedValue(long timestamp, FlagHolder flag) {
        this.timestamp = timestamp;
        this.value = flag;
    }
}
