/*
 * Gives map entries the Map.Entry equality, hash and text form, built on a subclass's getKey and
 * getValue.
 */
package com.lorretec;

import com.google.common.base.Objects;
import java.util.Map;

/** Base map entry: read-only unless setValue is overridden; equality and hash follow Map.Entry. */
public abstract class AbstractMapEntry implements Map.Entry {
    @Override
    public Object setValue(Object value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Map.Entry)) {
            return false;
        }
        Map.Entry that = (Map.Entry) object;
        // Guava's Objects.equal treats two nulls as equal, so entries with null keys or values
        // still compare.
        return Objects.equal(getKey(), that.getKey()) && Objects.equal(getValue(), that.getValue());
    }

    @Override
    public int hashCode() {
        Object key = getKey();
        Object value = getValue();
        // XOR of the two hashes, with null counting as 0, so an equal entry from any Map.Entry
        // implementation hashes the same.
        return (key == null ? 0 : key.hashCode()) ^ (value == null ? 0 : value.hashCode());
    }

    @Override
    public String toString() {
        return getKey() + "=" + getValue();
    }
}
