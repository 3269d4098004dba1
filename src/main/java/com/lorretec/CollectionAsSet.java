/*
 * Presents any Collection as a Set by forwarding every operation to it through Guava's
 * ForwardingCollection. equals and hashCode are the only overrides: they go to the ExceptionUtils
 * set helpers instead of the wrapped collection's own methods.
 */
package com.lorretec;

import com.google.common.collect.ForwardingCollection;

import java.util.Collection;
import java.util.Set;

public final class CollectionAsSet extends ForwardingCollection implements Set {
    public final Collection collection;

    public CollectionAsSet(Collection collection) {
        this.collection = collection;
    }

    @Override
    public final Collection delegate() {
        return this.collection;
    }

    @Override
    public final boolean equals(Object obj) {
        return ExceptionUtils.setEquals(this, obj);
    }

    @Override
    public final int hashCode() {
        return ExceptionUtils.setHashCode(this);
    }
}
