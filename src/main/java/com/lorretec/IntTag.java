/*
 * Immutable int wrapper compared by value, with shared instances for 0 to 3. hashCode returns the
 * value itself, so new IntTag(2) equals IntTag.TWO and both hash to 2.
 */
package com.lorretec;

public final class IntTag {
    public static final IntTag ZERO = new IntTag(0);
    public static final IntTag ONE = new IntTag(1);
    public static final IntTag TWO = new IntTag(2);
    public static final IntTag THREE = new IntTag(3);
    public final int value;

    public IntTag(int i) {
        this.value = i;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof IntTag)) {
            return false;
        }
        return ((IntTag) other).value == this.value;
    }

    @Override
    public final int hashCode() {
        return this.value;
    }
}
