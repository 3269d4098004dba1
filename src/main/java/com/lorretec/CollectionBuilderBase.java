/*
 * combine lets separate builders hold partial results and then joins them, keeping the left
 * builder's elements before the right one's.
 */
package com.lorretec;

/** An array-backed builder that a collector's combiner can merge with another of its kind. */
public abstract class CollectionBuilderBase extends ArrayBuilder {
    public CollectionBuilderBase(int initialCapacity) {
        super(initialCapacity);
    }

    /** Appends other's elements, in order, after this builder's and returns this builder. */
    public CollectionBuilderBase combine(CollectionBuilderBase other) {
        appendAll(other.size, other.contents);
        return this;
    }
}
