/*
 * Holds the growing backing array and the count of used slots that array-based collection builders
 * append into.
 */
package com.lorretec;

import java.util.Arrays;

/** Base of the array-backed collection builders (Guava's ImmutableCollection.ArrayBasedBuilder). */
public abstract class ArrayBuilder {
    public Object[] contents;
    public int size;

    public ArrayBuilder(int initialCapacity) {
        this.contents = new Object[initialCapacity];
    }

    /** Appends the first n elements of src after the ones held, growing the array as needed. */
    public void appendAll(int n, Object[] src) {
        if (this.size + n > this.contents.length) {
            // Grows to the larger of the exact need and double the length. With length 4, size 3
            // and n 6, the new length is max(9, 8) = 9. Doubling keeps repeated appends amortized
            // linear.
            this.contents = Arrays.copyOf(this.contents, Math.max(this.size + n, this.contents.length * 2));
        }
        System.arraycopy(src, 0, this.contents, this.size, n);
        this.size += n;
    }
}
