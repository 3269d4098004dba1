package com.lorretec;

import java.util.Iterator;

public final class IterableWrapper implements Iterable, MappedMarker {
    public final ItemSequence source;

    public IterableWrapper(SourceSequence source) {
        this.source = source;
    }

    @Override
    public final Iterator iterator() {
        // Delegates straight to source; all iteration behavior belongs to the source.
        return this.source.iterator();
    }
}
