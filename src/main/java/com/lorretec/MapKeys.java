package com.lorretec;

import com.google.common.collect.UnmodifiableIterator;

/**
 * Entry set view of the owning map. Iteration goes through the list built by createAsList.
 */
public final class MapKeys extends MapEntrySetView {
    final ImmutableMapBase owner;

    public MapKeys(ImmutableMapBase owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final UnmodifiableIterator iterator() {
        // Going through asList gives the set the same order as its list view.
        return asList().iterator();
    }

    @Override
    public final ImmutableListFactory createAsList() {
        return new MapKeysList(this);
    }

    @Override
    public final ImmutableMapBase map() {
        return this.owner;
    }

    @Override
    public Object writeReplace() {
        return super.writeReplace();
    }
}
