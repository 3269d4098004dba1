/*
 * Builds each entry when it is asked for. The index picks a key from the map's key list, and the
 * entry pairs that key with the map's value for it.
 */
package com.lorretec;

import com.google.common.collect.Maps;

/** List view of a MapKeys entry set: entry i pairs the map's i-th key with its value. */
public final class MapKeysList extends ImmutableListFactory {
    public final MapKeys entrySet;

    public MapKeysList(MapKeys entrySet) {
        this.entrySet = entrySet;
    }

    @Override
    public Object get(int index) {
        ImmutableMapBase map = this.entrySet.map();
        // For example, with keys k0 and k1, index 1 gives a new entry (k1, map.get(k1)). Each call
        // creates a fresh entry.
        Object key = map.keySet().asList().get(index);
        return Maps.immutableEntry(key, map.get(key));
    }

    @Override
    public int size() {
        // The size comes from the entry set, so it has to match the length of the map's key list.
        return this.entrySet.size();
    }

    @Override
    public boolean isPartialView() {
        return true;
    }
}
