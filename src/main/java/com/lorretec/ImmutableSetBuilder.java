/*
 * Set builder that fixes the base's starting capacity at 4 and adds nothing else.
 */
package com.lorretec;

/** Collects the elements of an ImmutableCollectionBase set (Guava's ImmutableSet.Builder). */
public final class ImmutableSetBuilder extends CollectionBuilderBase {
    public ImmutableSetBuilder() {
        super(4);
    }
}
