/*
 * Cursor moves and removal go straight to the backing ListIterator, and every element read in
 * either direction passes through list.function. Indexes are therefore those of the backing list.
 * Writes of new values are refused.
 */
package com.lorretec;

import java.util.ListIterator;

/** List iterator of a TransformedList: moves the backing iterator and transforms what it reads. */
public final class TransformedListIterator implements ListIterator {
    public final TransformedList list;
    public final ListIterator backing;
    public final int kind;

    public TransformedListIterator(TransformedList list, ListIterator backing, int kind) {
        this.list = list;
        this.backing = backing;
        this.kind = kind;
    }

    @Override
    public boolean hasNext() {
        return this.backing.hasNext();
    }

    @Override
    public Object next() {
        // The function runs on every read, so reading the same position twice, as next then
        // previous, applies it twice.
        return this.list.function.apply(this.backing.next());
    }

    @Override
    public boolean hasPrevious() {
        return this.backing.hasPrevious();
    }

    @Override
    public Object previous() {
        return this.list.function.apply(this.backing.previous());
    }

    @Override
    public int nextIndex() {
        return this.backing.nextIndex();
    }

    @Override
    public int previousIndex() {
        return this.backing.previousIndex();
    }

    @Override
    public void remove() {
        // Removes the backing element last returned; the backing iterator applies its own rule
        // that next or previous came first.
        this.backing.remove();
    }

    /** A transformed value cannot be written back to the backing list. */
    @Override
    public void set(Object o) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void add(Object o) {
        // Insertion is refused for the same reason as set.
        throw new UnsupportedOperationException();
    }
}
