/*
 * Serialized form that holds an immutable collection; on deserialization readResolve replaces it
 * with that collection's asList() result, so readers receive a list.
 */
package com.lorretec;

import com.google.common.collect.ImmutableCollection;

import java.io.Serializable;

public final class ListSerialForm implements Serializable {
    final ImmutableCollection collection;
    private static final long serialVersionUID = 0;

    public ListSerialForm(ImmutableCollection collection) {
        this.collection = collection;
    }

    public Object readResolve() {
        return this.collection.asList();
    }
}
