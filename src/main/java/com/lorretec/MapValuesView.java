/*
 * Immutable map with the same keys as a wrapped map, where each key maps to a one-element
 * collection holding the wrapped map's value. Size, key set, key lookup, partial-view status and
 * hash code all come straight from the wrapped map, and entries come from wrapping its entry
 * iterator.
 */
package com.lorretec;

import com.google.common.collect.UnmodifiableIterator;

public final class MapValuesView extends IteratorBasedImmutableMap {
    final ImmutableMapBase map;

    public MapValuesView(ImmutableMapBase map) {
        this.map = map;
    }

    @Override
    public ImmutableCollectionBase createKeySet() {
        return this.map.keySet();
    }

    @Override
    public ImmutableCollectionBase get(Object key) {
        Object outerValue = this.map.get(key);
        // For {a=1}, get("a") yields a collection containing 1, while an absent key such as "b"
        // yields null.
        return outerValue == null ? null : ImmutableCollectionBase.of(outerValue);
    }

    @Override
    public Object writeReplace() {
        return super.writeReplace();
    }

    @Override
    public boolean isPartialView() {
        return this.map.isPartialView();
    }

    @Override
    public int size() {
        return this.map.size();
    }

    @Override
    public boolean isHashCodeFast() {
        return this.map.isHashCodeFast();
    }

    @Override
    public int hashCode() {
        // The wrapped map's hash code is returned as is, not computed from the wrapped values.
        return this.map.hashCode();
    }

    @Override
    public boolean containsKey(Object key) {
        return this.map.containsKey(key);
    }

    @Override
    public UnmodifiableIterator entryIterator() {
        UnmodifiableIterator entryIterator = this.map.entrySet().iterator();
        return new ValueSetEntryIterator(entryIterator);
    }
}
