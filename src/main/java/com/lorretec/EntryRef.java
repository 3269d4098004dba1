/*
 * Exposes one slot of a HashMapBase as a Map.Entry by reading keysArray and valuesArray at a fixed
 * index on every call, so the entry follows later writes to that slot; setValue goes through the
 * map's mutability check before it writes.
 */
package com.lorretec;

import java.util.Map;
import java.util.Objects;

/**
 * A live view of one slot of a map builder (Kotlin's MapBuilder.EntryRef).
 */
public final class EntryRef implements Map.Entry<Object, Object> {
    private final HashMapBase map;
    private final int index;

    public EntryRef(HashMapBase map, int index) {
        this.map = map;
        this.index = index;
    }

    @Override
    public Object getKey() {
        return map.keysArray[index];
    }

    @Override
    public Object getValue() {
        return map.valuesArray[index];
    }

    @Override
    public Object setValue(Object value) {
        // Checked before the write, so a read-only map is left untouched when this throws.
        map.checkIsMutable();
        Object old = map.valuesArray[index];
        map.valuesArray[index] = value;
        return old;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Map.Entry && Objects.equals(((Map.Entry<?, ?>) other).getKey(), getKey())
                && Objects.equals(((Map.Entry<?, ?>) other).getValue(), getValue());
    }

    @Override
    public int hashCode() {
        // Map.Entry hash is the key hash XOR the value hash, with null counting 0; a key hash of 3
        // and a value hash of 5 give 6.
        return Objects.hashCode(getKey()) ^ Objects.hashCode(getValue());
    }

    @Override
    public String toString() {
        return getKey() + "=" + getValue();
    }
}
