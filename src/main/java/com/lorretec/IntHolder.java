/*
 * Holds one int, fixed at construction and unchangeable afterward.
 */
package com.lorretec;

public final class IntHolder {
    public final int value;

    public IntHolder(int i) {
        this.value = i;
    }
}
