/*
 * Exposes a Kotlin Sequence as a Java Iterable by returning the sequence's own iterator on each
 * call.
 */
package com.lorretec;

import java.util.Iterator;

import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.sequences.Sequence;

public final class IterableWrapper implements Iterable, KMappedMarker {
    public final Sequence source;

    public IterableWrapper(Sequence source) {
        this.source = source;
    }

    @Override
    public final Iterator iterator() {
        return this.source.iterator();
    }
}
