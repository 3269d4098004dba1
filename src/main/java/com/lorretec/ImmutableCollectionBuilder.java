/*
 * Static holder that hands out a fresh ListBuffer on each builder call.
 */
package com.lorretec;

/** Gives the ListBuffer a collector starts from. */
public final class ImmutableCollectionBuilder {
    private ImmutableCollectionBuilder() {}

    public static ListBuffer builder() {
        return new ListBuffer();
    }
}
