/*
 * A key set that answers through two sources. contains and size ask the map, while iteration and
 * copyIntoArray go through the list. The list must therefore hold exactly the map's keys, in the
 * order the set should iterate, for the two to agree.
 */
package com.lorretec;

import com.google.common.collect.UnmodifiableIterator;

/**
 * Key set of a map, backed by a separately supplied list of its keys. Size comes from the map, and
 * iteration and copying come from the list.
 */
public final class MapKeySet extends ImmutableCollectionBase {
    public final transient IteratorBasedImmutableMap map;
    public final transient ImmutableListFactory values;

    public MapKeySet(IteratorBasedImmutableMap map, ImmutableListFactory values) {
        this.map = map;
        this.values = values;
    }

    @Override
    public UnmodifiableIterator iterator() {
        // Iteration order is the list's order.
        return asList().iterator();
    }

    @Override
    public boolean contains(Object object) {
        // Looks the argument up as a key of the map, not as a value.
        return this.map.get(object) != null;
    }

    @Override
    public ImmutableListFactory asList() {
        return this.values;
    }

    @Override
    public int size() {
        return this.map.size();
    }

    @Override
    public Object writeReplace() {
        // Only calls the superclass method.
        return super.writeReplace();
    }

    @Override
    public int copyIntoArray(Object[] dst, int offset) {
        // Returns whatever the list returns after copying its elements into dst starting at
        // offset.
        return asList().copyIntoArray(dst, offset);
    }

    @Override
    public boolean isPartialView() {
        // Always reports itself as a partial view.
        return true;
    }
}
