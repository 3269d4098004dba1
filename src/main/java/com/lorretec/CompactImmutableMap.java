/*
 * Iteration and size come from the entry list, so order is insertion order, while get goes through
 * a HashMap built once in the constructor. values is a view over the same entry list.
 */
package com.lorretec;

import com.google.common.collect.UnmodifiableIterator;
import java.util.HashMap;
import java.util.Map;

/** Read-only map over a list of entries in insertion order, with a hash index for lookups. */
public final class CompactImmutableMap<K, V> extends IteratorBasedImmutableMap<K, V> {
    private static final long serialVersionUID = 0;
    final transient ImmutableListFactory<Map.Entry<K, V>> entries;
    final transient HashMap<Object, V> index;

    CompactImmutableMap(ImmutableListFactory<Map.Entry<K, V>> entries) {
        this.entries = entries;
        // Doubling the expected size keeps the index under HashMap's 0.75 load factor, so filling
        // it never rehashes.
        this.index = new HashMap<>(entries.size() * 2);
        for (Map.Entry<K, V> entry : entries) {
            // put returns the earlier value for a repeated key, which makes construction fail.
            if (this.index.put(entry.getKey(), entry.getValue()) != null) {
                throw new IllegalArgumentException("Multiple entries with same key: " + entry.getKey());
            }
        }
    }

    @Override
    public V get(Object key) {
        // A null key gets null without a lookup in the index.
        return key == null ? null : this.index.get(key);
    }

    @Override
    public int size() {
        return this.entries.size();
    }

    @Override
    public boolean isPartialView() {
        return false;
    }

    @Override
    public UnmodifiableIterator<Map.Entry<K, V>> entryIterator() {
        return this.entries.iterator();
    }

    @Override
    public ImmutableCollection<V> createValues() {
        return new EntryValuesList<K, V>(this, this.entries);
    }
}
