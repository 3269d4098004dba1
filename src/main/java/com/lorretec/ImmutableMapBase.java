/*
 * Read-only map base: subclasses supply lookup, size and factories for the entry set, key set and
 * values. Each of these views is built on first request and cached in a transient field.
 * Membership, equality, hashing and toString all derive from get and the entry set. The mutators
 * always throw, and writeReplace sends a SerializedImmutableMap in the map's place.
 */
package com.lorretec;

import java.io.Serializable;
import java.util.Map;

/**
 * Read-only map (Guava's ImmutableMap): no null keys or values, mutators throw
 * UnsupportedOperationException, entry set, key set and values are made once, and it serializes
 * as its keys and values.
 */
public abstract class ImmutableMapBase<K, V> implements Map<K, V>, Serializable {
    private static final long serialVersionUID = 0;
    private transient ImmutableCollectionBase<Map.Entry<K, V>> entrySet;
    private transient ImmutableCollectionBase<K> keySet;
    private transient ImmutableCollection<V> values;

    @Override
    public abstract V get(Object key);

    @Override
    public abstract int size();

    public abstract boolean isPartialView();

    public abstract ImmutableCollectionBase<Map.Entry<K, V>> createEntrySet();

    public abstract ImmutableCollectionBase<K> createKeySet();

    public abstract ImmutableCollection<V> createValues();

    @Override
    public ImmutableCollectionBase<Map.Entry<K, V>> entrySet() {
        ImmutableCollectionBase<Map.Entry<K, V>> result = this.entrySet;
        // Builds the view on the first call and caches it; after deserialization the transient
        // field is null and the view is rebuilt.
        return result == null ? (this.entrySet = createEntrySet()) : result;
    }

    @Override
    public ImmutableCollectionBase<K> keySet() {
        ImmutableCollectionBase<K> result = this.keySet;
        return result == null ? (this.keySet = createKeySet()) : result;
    }

    @Override
    public ImmutableCollection<V> values() {
        ImmutableCollection<V> result = this.values;
        return result == null ? (this.values = createValues()) : result;
    }

    public boolean isHashCodeFast() {
        return false;
    }

    @Override
    public boolean containsKey(Object key) {
        // Works because values are never null, so a null from get can only mean the key is absent.
        return get(key) != null;
    }

    @Override
    public boolean containsValue(Object value) {
        return values().contains(value);
    }

    @Override
    public boolean isEmpty() {
        return size() == 0;
    }

    @Override
    public boolean equals(Object object) {
        // Compares entry sets, so any Map with the same mappings is equal, whatever its class or
        // order.
        return object == this || (object instanceof Map && entrySet().equals(((Map<?, ?>) object).entrySet()));
    }

    @Override
    public int hashCode() {
        // Hashes the same entry set that equals compares.
        return ExceptionUtils.setHashCode(entrySet());
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        boolean first = true;
        for (Map.Entry<K, V> entry : entrySet()) {
            if (!first) {
                sb.append(", ");
            }
            first = false;
            // Prints in entry-set order, for example {a=1, b=2}; an empty map gives {}.
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.append('}').toString();
    }

    public Object writeReplace() {
        return new SerializedImmutableMap(this);
    }

    @Override
    public final V put(K key, V value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final V remove(Object key) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void putAll(Map<? extends K, ? extends V> map) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        throw new UnsupportedOperationException();
    }
}
