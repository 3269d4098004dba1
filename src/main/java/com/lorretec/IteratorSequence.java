/*
 * Sequence that returns the same stored iterator on every iterator() call, so a second walk sees
 * only what the first left; kind is stored, but iterator does not read it.
 */
package com.lorretec;

import java.util.Iterator;

import kotlin.sequences.Sequence;

/**
 * A sequence over an iterator it was given (Kotlin's Iterator.asSequence); kind tells the shrunk
 * callers' forms apart (2: the iterator itself is handed out).
 */
public final class IteratorSequence implements Sequence<Object> {
    public final Iterator<?> source;
    public final int kind;

    public IteratorSequence(Iterator<?> source, int kind) {
        this.source = source;
        this.kind = kind;
    }

    @Override
    public Iterator<Object> iterator() {
        return (Iterator<Object>) source;
    }
}
