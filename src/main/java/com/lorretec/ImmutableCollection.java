/*
 * Base for the read-only collections: subclasses give the iterator and the partial-view flag, and
 * the mutators are final and always throw. copyIntoArray and asList fill arrays or build list
 * snapshots from iteration. On serialization, writeReplace swaps the object for a list-based
 * serial form.
 */
package com.lorretec;

import com.google.common.collect.UnmodifiableIterator;
import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.Collection;

/**
 * Base of the read-only collections (Guava's ImmutableCollection): every mutator throws
 * UnsupportedOperationException; a collection serializes as a list of its elements.
 */
public abstract class ImmutableCollection<E> extends AbstractCollection<E> implements Serializable {
    private static final long serialVersionUID = 0;

    @Override
    public abstract UnmodifiableIterator<E> iterator();

    /** True when this collection reads through another one's data. */
    public abstract boolean isPartialView();

    /** Copies the elements into dst from offset on and returns the offset after the last one. */
    public int copyIntoArray(Object[] dst, int offset) {
        // Walks the iterator, so dst needs room for size() slots from offset; three elements at
        // offset 2 fill slots 2 to 4 and return 5.
        for (E element : this) {
            dst[offset++] = element;
        }
        return offset;
    }

    public ImmutableListFactory<E> asList() {
        // Builds a fresh list on every call from a snapshot of the elements; a null element makes
        // copyOf throw.
        return ImmutableListFactory.copyOf(toArray());
    }

    public Object writeReplace() {
        // Java serialization calls writeReplace, so the stream holds a ListSerialForm over a Guava
        // ImmutableList copy instead of this object.
        return new ListSerialForm(com.google.common.collect.ImmutableList.copyOf(this));
    }

    @Override
    public final boolean add(E e) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean remove(Object o) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(Collection<? extends E> c) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean removeAll(Collection<?> c) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean retainAll(Collection<?> c) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        throw new UnsupportedOperationException();
    }
}
