/*
 * Immutable pair of an arbitrary value and an integer kind.
 */
package com.lorretec;

public final class TaggedValue {
    public final int kind;
    public final Object value;

    public TaggedValue(Object value, int kind) {
        this.value = value;
        this.kind = kind;
    }
}
