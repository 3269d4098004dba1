/*
 * Presents the values of an entry list as an immutable list, reading each value through the entry
 * at the same index on demand, so it holds no copy of its own.
 */
package com.lorretec;

import java.util.Map;

/**
 * Values of the entry list by index, with the same size and order. The map argument is not stored.
 */
public final class EntryValuesList<K, V> extends ImmutableListFactory<V> {
    final ImmutableListFactory<Map.Entry<K, V>> entryList;

    public EntryValuesList(CompactImmutableMap map, ImmutableListFactory<Map.Entry<K, V>> immutableList) {
        this.entryList = immutableList;
    }

    @Override
    public V get(int index) {
        // Each call fetches the entry anew; index bounds are whatever the entry list enforces.
        return this.entryList.get(index).getValue();
    }

    @Override
    public boolean isPartialView() {
        // Reads through another list's data.
        return true;
    }

    @Override
    public int size() {
        return this.entryList.size();
    }

    @Override
    public Object writeReplace() {
        return super.writeReplace();
    }
}
