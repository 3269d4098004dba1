/*
 * Passes the caller's starting capacity to the builder base and adds nothing else.
 */
package com.lorretec;

/** An array-backed collection builder made with a starting capacity. */
public final class ImmutableBuilderWithCapacity extends CollectionBuilderBase {
    public ImmutableBuilderWithCapacity(int initialCapacity) {
        super(initialCapacity);
    }
}
