/*
 * Both getters read from the wrapped entry on every call, so the wrapper shows the entry's current
 * key and value.
 */
package com.lorretec;

import java.util.Map;

/** Read-only view of a map entry. */
public final class MapEntryWrapper extends AbstractMapEntry {
    public final Map.Entry entry;

    public MapEntryWrapper(Map.Entry entry) {
        this.entry = entry;
    }

    @Override
    public Object getKey() {
        return this.entry.getKey();
    }

    @Override
    public Object getValue() {
        return this.entry.getValue();
    }
}
