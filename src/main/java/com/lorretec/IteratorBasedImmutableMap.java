/*
 * Map base where subclasses supply only entryIterator. The entry set iterates it directly and
 * reports this map as its owner. The key set and the values are each copied out by one full walk.
 */
package com.lorretec;

import com.google.common.collect.UnmodifiableIterator;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Read-only map whose entry set, key set and values come from walking entryIterator(). */
public abstract class IteratorBasedImmutableMap<K, V> extends ImmutableMapBase<K, V> {
    private static final long serialVersionUID = 0;

    public abstract UnmodifiableIterator<Map.Entry<K, V>> entryIterator();

    @Override
    public ImmutableCollectionBase<Map.Entry<K, V>> createEntrySet() {
        return new MapEntrySetView() {
            @Override
            public UnmodifiableIterator iterator() {
                return entryIterator();
            }

            @Override
            public ImmutableMapBase map() {
                return IteratorBasedImmutableMap.this;
            }
        };
    }

    @Override
    public ImmutableCollectionBase<K> createKeySet() {
        // Keys are captured in iteration order into an array-backed list, which MapKeySet then
        // pairs with this map.
        List<Object> keys = new ArrayList<>();
        for (UnmodifiableIterator<Map.Entry<K, V>> it = entryIterator(); it.hasNext(); ) {
            keys.add(it.next().getKey());
        }
        return new MapKeySet(this, ImmutableListFactory.copyOf(keys.toArray()));
    }

    @Override
    public ImmutableCollection<V> createValues() {
        List<Object> values = new ArrayList<>();
        for (UnmodifiableIterator<Map.Entry<K, V>> it = entryIterator(); it.hasNext(); ) {
            values.add(it.next().getValue());
        }
        // Values become a plain list, so duplicate values are kept in order; a null value makes
        // copyOf throw.
        return ImmutableListFactory.copyOf(values.toArray());
    }
}
