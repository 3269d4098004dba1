/*
 * Immutable holder of two float values, both set once in the constructor.
 */
package com.lorretec;

public final class FloatPair {
	public final float first;
	public final float second;
	
    public FloatPair(final float first, final float second) {
        this.first = first;
        this.second = second;
    }
}
