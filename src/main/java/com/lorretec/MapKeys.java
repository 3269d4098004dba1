package com.lorretec;

/**
 * Key set view of the owning BackingMap. Iteration goes through the list built by createAsList.
 */
public final class MapKeys extends MapEntrySetView {
    final BackingMap owner;

    public MapKeys(BackingMap owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final UnmodifiableIterator iterator() {
        // Going through asList gives the set the same order as its list view.
        return asList().iterator();
    }

    @Override
    public final ImmutableList createAsList() {
        return new MapKeysList(this);
    }

    @Override
    public final ImmutableMapBase3 map() {
        return this.owner;
    }

    @Override
    public Object writeReplace() {
        return super.writeReplace();
    }
}
