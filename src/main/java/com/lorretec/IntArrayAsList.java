/*
 * List view backed by the given int array: reads box ints, set writes through to the array, and
 * the size is fixed at the array length.
 */
package com.lorretec;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Arrays;
import java.util.RandomAccess;

/** A fixed-size list view over an int array (Guava's Ints.asList); writes go to the array. */
public final class IntArrayAsList extends AbstractList<Integer> implements RandomAccess, Serializable {
    public final int[] array;

    public IntArrayAsList(int[] array) {
        this.array = array;
    }

    @Override
    public Integer get(int index) {
        return array[index];
    }

    @Override
    public Integer set(int index, Integer element) {
        int old = array[index];
        // Unboxes element, so a null throws NullPointerException and the array is left unchanged.
        array[index] = element;
        return old;
    }

    @Override
    public int size() {
        return array.length;
    }

    public int[] toIntArray() {
        // Returns a copy, so changing it does not touch the list.
        return Arrays.copyOf(array, array.length);
    }
}
