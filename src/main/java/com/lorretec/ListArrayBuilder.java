/*
 * An ArrayBuilder that this class constructs with the argument 4.
 */
package com.lorretec;

/** Collects the elements of an ImmutableListFactory list (Guava's ImmutableList.Builder). */
public final class ListArrayBuilder extends ArrayBuilder {
    public ListArrayBuilder() {
        super(4);
    }
}
