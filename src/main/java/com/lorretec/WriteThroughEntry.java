/*
 * A map entry whose setValue first writes the new value into the owning BackingMap under the same
 * key, then updates its own copy, and returns whatever put returned. equals accepts any Map.Entry
 * with an equal key and value, and hashCode XORs both hashes, as Map.Entry requires. Both key and
 * value must be non-null for these two methods.
 */
package com.lorretec;

import java.util.Map;

public final class WriteThroughEntry extends AbstractMapEntry {
    public Object value;
    public final BackingMap owner;
    public final Object key;

    public WriteThroughEntry(BackingMap multi, Object desc, Object art) {
        this.owner = multi;
        this.key = desc;
        this.value = art;
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final int hashCode() {
        return this.key.hashCode() ^ this.value.hashCode();
    }

    @Override
    public final Object setValue(Object obj) {
        BackingMap backingMap = this.owner;
        Object key = this.key;
        Object put = backingMap.put(key, obj);
        this.value = obj;
        return put;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof Map.Entry)) {
            return false;
        }
        Map.Entry entry = (Map.Entry) obj;

        Object key = entry.getKey();
        return this.key.equals(key) && this.value.equals(entry.getValue());
    }
}
