/*
 * Delegates to Guava's Sets.newHashSetWithExpectedSize, which throws IllegalArgumentException for
 * a negative expected size.
 */
package com.lorretec;

import com.google.common.collect.Sets;
import java.util.Set;

/** Makes hash sets sized so that the expected number of elements fits without rehashing. */
public final class SetFactory {
    private SetFactory() {
    }

    public static Set<Object> createWithExpectedSize(int expectedSize) {
        return Sets.newHashSetWithExpectedSize(expectedSize);
    }
}
