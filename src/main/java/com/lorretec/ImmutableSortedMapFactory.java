/*
 * Static holder that hands out a fresh MapUnion on each builder call.
 */
package com.lorretec;

/** Gives the MapUnion a collector starts from. */
public final class ImmutableSortedMapFactory {
    private ImmutableSortedMapFactory() {}

    public static MapUnion builder() {
        return new MapUnion();
    }
}
