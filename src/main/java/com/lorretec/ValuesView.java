/*
 * Read-only collection over every value of an ImmutableMultimap. contains, size and iterator all
 * ask the multimap. copyIntoArray walks the multimap's per-key value collections in key order and
 * lets each copy itself into the array.
 */
package com.lorretec;

import com.google.common.collect.UnmodifiableIterator;

import java.util.Iterator;

public final class ValuesView extends ImmutableCollection {
    private static final long serialVersionUID = 0L;
    /**
     * Transient, so default serialization does not write it; this class relies on writeReplace.
     */
    public final transient ImmutableMultimap map;

    public ValuesView(ImmutableMultimap map) {
        this.map = map;
    }

    @Override
    public final boolean contains(Object obj) {
        return this.map.containsValue(obj);
    }

    @Override
    public final int copyIntoArray(Object[] objArr, int offset) {
        Iterator it = this.map.map.values().iterator();
        while (it.hasNext()) {
            // Each inner copy returns the next free index, which feeds the next one. Collections
            // of 2 and 3 starting at offset 0 yield 2 and then 5, and 5 is returned.
            offset = ((ImmutableCollection) it.next()).copyIntoArray(objArr, offset);
        }
        return offset;
    }

    @Override
    public final boolean isPartialView() {
        // Always reported as a partial view, since its elements belong to the multimap.
        return true;
    }

    @Override
    public final int size() {
        return this.map.size();
    }

    @Override
    public final UnmodifiableIterator iterator() {
        return this.map.valueIterator();
    }

    @Override
    public Object writeReplace() {
        return super.writeReplace();
    }
}
