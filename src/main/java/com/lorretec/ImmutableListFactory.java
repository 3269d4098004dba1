/*
 * Read-only random-access list base: subclasses supply get and size, and iteration, search,
 * sublists, reversal, equality and hashing are all built from those two. copyOf clones an array
 * and null-checks each element before wrapping it. subList returns a view that reads through the
 * outer list, and every mutator throws.
 */
package com.lorretec;

import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.common.collect.UnmodifiableListIterator;
import java.util.Collection;
import java.util.List;
import java.util.RandomAccess;

/** Read-only random-access list (Guava's ImmutableList); null elements are not allowed. */
public abstract class ImmutableListFactory<E> extends ImmutableCollection<E> implements List<E>, RandomAccess {
    private static final long serialVersionUID = 0;

    /** A list of a copy of the elements; a null element throws NullPointerException. */
    public static <E> ImmutableListFactory<E> copyOf(Object[] elements) {
        // Clones first so later writes to the caller's array do not show through, then rejects
        // nulls before the list exists; an empty array gives an empty list.
        final Object[] array = elements.clone();
        for (Object element : array) {
            Preconditions.checkNotNull(element);
        }
        return new ImmutableListFactory<E>() {
            @Override
            @SuppressWarnings("unchecked")
            public E get(int index) {
                return (E) array[index];
            }

            @Override
            public int size() {
                return array.length;
            }

            @Override
            public boolean isPartialView() {
                return false;
            }
        };
    }

    @Override
    public abstract E get(int index);

    @Override
    public UnmodifiableListIterator<E> iterator() {
        return listIterator();
    }

    @Override
    public UnmodifiableListIterator<E> listIterator() {
        return listIterator(0);
    }

    @Override
    public UnmodifiableListIterator<E> listIterator(final int index) {
        // The index may equal size(), which starts the iterator past the end; a larger or negative
        // index throws IndexOutOfBoundsException.
        Preconditions.checkPositionIndex(index, size());
        return new UnmodifiableListIterator<E>() {
            // The cursor sits between elements: next reads then steps up, previous steps down then
            // reads, so next followed by previous returns the same element.
            int position = index;

            @Override
            public boolean hasNext() {
                return position < size();
            }

            @Override
            public boolean hasPrevious() {
                return position > 0;
            }

            @Override
            public E next() {
                if (!hasNext()) {
                    throw new java.util.NoSuchElementException();
                }
                return get(position++);
            }

            @Override
            public E previous() {
                if (!hasPrevious()) {
                    throw new java.util.NoSuchElementException();
                }
                return get(--position);
            }

            @Override
            public int nextIndex() {
                return position;
            }

            @Override
            public int previousIndex() {
                return position - 1;
            }
        };
    }

    @Override
    public int indexOf(Object object) {
        // Null never matches, which fits a list that holds no nulls; equals is called on the
        // argument, not on the element.
        if (object != null) {
            for (int i = 0; i < size(); i++) {
                if (object.equals(get(i))) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public int lastIndexOf(Object object) {
        if (object != null) {
            // Scans from the end so the last match is found first; for [a, b, a], lastIndexOf(a)
            // is 2 while indexOf(a) is 0.
            for (int i = size() - 1; i >= 0; i--) {
                if (object.equals(get(i))) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public boolean contains(Object object) {
        return indexOf(object) >= 0;
    }

    /** A view of the elements from fromIndex to toIndex (exclusive). */
    @Override
    public ImmutableListFactory<E> subList(final int fromIndex, int toIndex) {
        // Requires 0 ≤ fromIndex ≤ toIndex ≤ size(), or IndexOutOfBoundsException is thrown.
        Preconditions.checkPositionIndexes(fromIndex, toIndex, size());
        final int length = toIndex - fromIndex;
        // An equal length means fromIndex is 0 and the range is the whole list, so this is
        // returned instead of a view.
        if (length == size()) {
            return this;
        }
        final ImmutableListFactory<E> outer = this;
        return new ImmutableListFactory<E>() {
            @Override
            public E get(int index) {
                // Bounds are checked against the sublist length and then shifted; with fromIndex
                // 2, index 0 reads element 2 of the outer list.
                Preconditions.checkElementIndex(index, length);
                return outer.get(fromIndex + index);
            }

            @Override
            public int size() {
                return length;
            }

            @Override
            public boolean isPartialView() {
                return true;
            }
        };
    }

    /** The elements in reverse order, as a view. */
    public ImmutableListFactory<E> reverse() {
        // Lists of zero or one element are their own reverse, so no view is made.
        return size() <= 1 ? this : new ReverseListView(this);
    }

    @Override
    public final ImmutableListFactory<E> asList() {
        return this;
    }

    @Override
    public int copyIntoArray(Object[] dst, int offset) {
        // Fills dst[offset] through dst[offset+size-1] by index rather than by iterator, and
        // returns the next free slot.
        int size = size();
        for (int i = 0; i < size; i++) {
            dst[offset + i] = get(i);
        }
        return offset + size;
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        // Any List can be equal, not only this class, as the java.util.List contract requires; the
        // elements must match in order.
        if (!(object instanceof List)) {
            return false;
        }
        List<?> other = (List<?>) object;
        int size = size();
        if (size != other.size()) {
            return false;
        }
        int i = 0;
        // Walks other by its iterator, so other need not be random-access.
        for (Object element : other) {
            if (!Objects.equal(get(i++), element)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 1;
        for (int i = 0; i < size(); i++) {
            // Uses the List.hashCode formula so equal lists hash alike; one element with hash 5
            // gives 31*1+5 = 36.
            hash = 31 * hash + get(i).hashCode();
        }
        return hash;
    }

    @Override
    public final E set(int index, E element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void add(int index, E element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final E remove(int index) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(int index, Collection<? extends E> c) {
        throw new UnsupportedOperationException();
    }

    /** A builder for a list, for collectors. */
    public static ListArrayBuilder builder() {
        return new ListArrayBuilder();
    }
}
