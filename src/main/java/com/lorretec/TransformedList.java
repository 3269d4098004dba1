/*
 * Lazy list view that applies a Function to backing-list elements on every read, so nothing is
 * copied and changes to the backing list show through. Size, emptiness and removals go straight to
 * the backing list; iteration wraps its list iterator in TransformedListIterator.
 */
package com.lorretec;

import com.google.common.base.Function;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public final class TransformedList extends AbstractList implements RandomAccess, Serializable {
    private static final long serialVersionUID = 0;
    final List<Object> fromList;
    final Function function;

    public TransformedList(List<Object> list, Function function) {
        // throw null raises NullPointerException, so a null list or function fails at
        // construction.
        if (list == null) {
            throw null;
        }
        this.fromList = list;
        if (function == null) {
            throw null;
        }
        this.function = function;
    }

    @Override
    public Object get(int index) {
        return this.function.apply(this.fromList.get(index));
    }

    @Override
    public boolean isEmpty() {
        return this.fromList.isEmpty();
    }

    @Override
    public Iterator<Object> iterator() {
        return listIterator();
    }

    @Override
    public ListIterator<Object> listIterator(int index) {
        return new TransformedListIterator(this, this.fromList.listIterator(index), 0);
    }

    @Override
    public Object remove(int index) {
        // Removes the element from the backing list and returns its transformed form.
        return this.function.apply(this.fromList.remove(index));
    }

    @Override
    public void removeRange(int startIndex, int endIndex) {
        this.fromList.subList(startIndex, endIndex).clear();
    }

    @Override
    public int size() {
        return this.fromList.size();
    }
}
