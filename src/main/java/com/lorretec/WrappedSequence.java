/*
 * Holds the wrapped sequence in an AtomicReference, giving out its iterator once.
 */
package com.lorretec;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.sequences.Sequence;

/**
 * A sequence that can be walked only once (Kotlin's ConstrainedOnceSequence).
 */
public final class WrappedSequence implements Sequence<Object> {
    private final AtomicReference<Sequence<?>> sequenceRef;

    public WrappedSequence(Sequence<?> sequence) {
        this.sequenceRef = new AtomicReference<>(sequence);
    }

    @Override
    public Iterator<Object> iterator() {
        // getAndSet swaps the sequence out atomically, so among concurrent callers exactly one
        // gets the iterator and every later call throws.
        Sequence<?> sequence = sequenceRef.getAndSet(null);
        if (sequence == null) {
            throw new IllegalStateException("This sequence can be consumed only once.");
        }
        return (Iterator<Object>) sequence.iterator();
    }
}
