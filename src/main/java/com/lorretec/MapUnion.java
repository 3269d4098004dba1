/*
 * Keeps the entries in the order they are added. union merges two instances by appending.
 */
package com.lorretec;

import java.util.ArrayList;

/** Collects map entries in order; a collector's combiner unites two of them. */
public final class MapUnion {
    public final ArrayList<Object> entries = new ArrayList<>();

    /** The union of both: other itself when this holds nothing, else this with other's entries appended. */
    public MapUnion union(MapUnion other) {
        // Returning other means the result may be a different object, so callers must use the
        // return value. Neither one is copied.
        if (this.entries.isEmpty()) {
            return other;
        }
        this.entries.addAll(other.entries);
        return this;
    }
}
