/*
 * Keeps ranges in the order they are added, without merging or sorting them. append returns this
 * so calls can be chained.
 */
package com.lorretec;

import com.google.common.base.Preconditions;
import com.google.common.collect.Range;
import java.util.ArrayList;

/** Collects ranges in order (Guava's ImmutableRangeSet.Builder); an empty range is refused. */
public final class ListBuffer {
    public final ArrayList<Range> elements = new ArrayList<>();

    public ListBuffer append(Range range) {
        // An empty range throws IllegalArgumentException, with the range filled into the message.
        Preconditions.checkArgument(!range.isEmpty(), "range must not be empty, but was %s", range);
        this.elements.add(range);
        return this;
    }
}
