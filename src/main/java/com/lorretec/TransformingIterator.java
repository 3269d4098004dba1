/*
 * The source iterator is taken once, at construction, and the function runs lazily: once per next
 * call, never ahead of it.
 */
package com.lorretec;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.sequences.Sequence;

/**
 * Iterator of a mapped sequence (Kotlin's TransformingSequence): each item of the source sequence
 * passed through the function.
 */
public final class TransformingIterator implements Iterator<Object>, KMappedMarker {
    private final Iterator<?> iterator;
    private final Function1<Object, ?> function;

    public TransformingIterator(TransformedSequence sequence) {
        // The casts are unchecked; a source that is not a Sequence fails here with
        // ClassCastException when the iterator is built.
        this.iterator = ((Sequence<?>) sequence.source).iterator();
        this.function = (Function1<Object, ?>) sequence.function;
    }

    @Override
    public boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public Object next() {
        return function.invoke(iterator.next());
    }
}
