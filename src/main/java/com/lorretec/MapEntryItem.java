/*
 * Wraps a map entry whose value is a collection, exposing the entry's key as the element and the
 * collection's size as its count.
 */
package com.lorretec;

import java.util.Collection;
import java.util.Map;

public final class MapEntryItem extends CountedEntry {
    public final Map.Entry entry;

    public MapEntryItem(Map.Entry entry) {
        this.entry = entry;
    }

    @Override
    public final int getCount() {
        // A value that is not a Collection throws ClassCastException here.
        Object value = this.entry.getValue();
        return ((Collection) value).size();
    }

    @Override
    public final Object getElement() {
        return this.entry.getKey();
    }
}
