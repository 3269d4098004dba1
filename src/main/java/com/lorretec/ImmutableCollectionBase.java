/*
 * Read-only set base that adds set equality and hashing through ExceptionUtils and caches its list
 * view after the first asList call. of builds a one-element set whose single-element list also
 * serves as its list view. writeReplace serializes any set as a Guava ImmutableSet copy.
 */
package com.lorretec;

import com.google.common.collect.UnmodifiableIterator;
import java.util.Set;

/** Read-only set (Guava's ImmutableSet): set equality and hash; its list view is made once. */
public abstract class ImmutableCollectionBase<E> extends ImmutableCollection<E> implements Set<E> {
    private static final long serialVersionUID = 0;
    /**
     * Transient, so it is null after deserialization and is rebuilt on demand.
     */
    private transient ImmutableListFactory<E> asList;

    /** A set of the one element; null throws NullPointerException. */
    public static <E> ImmutableCollectionBase<E> of(E element) {
        // Built once and shared by iterator, contains and createAsList, so asList returns this
        // same list.
        final ImmutableListFactory<E> list = ImmutableListFactory.copyOf(new Object[] {element});
        return new ImmutableCollectionBase<E>() {
            @Override
            public UnmodifiableIterator<E> iterator() {
                return list.iterator();
            }

            @Override
            public int size() {
                return 1;
            }

            @Override
            public boolean contains(Object object) {
                return list.contains(object);
            }

            @Override
            public boolean isPartialView() {
                return false;
            }

            @Override
            public ImmutableListFactory<E> createAsList() {
                return list;
            }
        };
    }

    @Override
    public ImmutableListFactory<E> asList() {
        // Creates the view on first use and caches it, so later calls return the same instance.
        ImmutableListFactory<E> result = this.asList;
        if (result == null) {
            result = createAsList();
            this.asList = result;
        }
        return result;
    }

    public ImmutableListFactory<E> createAsList() {
        return ImmutableListFactory.copyOf(toArray());
    }

    /** True when hashCode needs no walk over the elements. */
    public boolean isHashCodeFast() {
        return false;
    }

    @Override
    public boolean equals(Object object) {
        return ExceptionUtils.setEquals(this, object);
    }

    @Override
    public int hashCode() {
        return ExceptionUtils.setHashCode(this);
    }

    @Override
    public Object writeReplace() {
        // The set serializes as a Guava ImmutableSet copy, so reading it back yields Guava's set,
        // not this class.
        return com.google.common.collect.ImmutableSet.copyOf(this);
    }

    /** A builder for a set, for collectors. */
    public static ImmutableSetBuilder builder() {
        return new ImmutableSetBuilder();
    }
}
