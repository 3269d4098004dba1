/*
 * Collects key-value pairs as immutable entries in insertion order, then passes a list copy of
 * them to CompactImmutableMap on build. combine merges a second builder's entries, for collectors.
 */
package com.lorretec;

import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;
import java.util.ArrayList;

/** Collects entries in order and builds a read-only map; a key given twice fails the build. */
public final class ImmutableMapBuilder {
    final ArrayList<Object> entries;

    public ImmutableMapBuilder() {
        this(4);
    }

    public ImmutableMapBuilder(int expectedSize) {
        this.entries = new ArrayList<>(expectedSize);
    }

    public ImmutableMapBuilder put(Object key, Object value) {
        Preconditions.checkNotNull(key, "null key");
        // Both checks run before the entry is stored, so a null leaves the builder unchanged.
        Preconditions.checkNotNull(value, "null value for key %s", key);
        this.entries.add(Maps.immutableEntry(key, value));
        return this;
    }

    public ImmutableMapBase build() {
        return new CompactImmutableMap(ImmutableListFactory.copyOf(this.entries.toArray()));
    }

    /** Appends other's entries after this one's and returns this builder. */
    public ImmutableMapBuilder combine(ImmutableMapBuilder other) {
        // Entries are appended in order, and other is left as it was.
        this.entries.addAll(other.entries);
        return this;
    }
}
