/*
 * Keeps the module and a kind beside what PyIterator holds, so the entries it produces can read
 * values back from the module.
 */
package com.lorretec;

/** Iterates a Python object: kind 0 gives its items as entries (key and value), other kinds the values as they come. */
public final class PyValueIterator extends PyIterator {
    public final PyModule module;
    public final int kind;

    public PyValueIterator(PyModule module, int kind) {
        super(module);
        this.module = module;
        this.kind = kind;
    }
}
