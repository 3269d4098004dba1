/*
 * Adapts a Python iterable to a Java Iterator by prefetching one element. advance calls __next__
 * and turns StopIteration into hasMore false, so hasNext just reads the flag, and next returns the
 * prefetched value before advancing again.
 */
package com.lorretec;

import com.chaquo.python.PyException;
import com.chaquo.python.PyObject;

import java.util.Iterator;
import java.util.NoSuchElementException;

public abstract class PyIterator implements Iterator {

    public PyObject nextValue;
    public boolean hasMore = true;
    public final PyObject pyIterator;

    public PyIterator(PyModule module) {
        this.pyIterator = module.getAttribute("__iter__").call();
        // Prefetching here lets hasNext answer correctly even for an empty iterable.
        advance();
    }

    public final void advance() {
        try {
            this.nextValue = this.pyIterator.callAttr("__next__");
        } catch (PyException e) {
            // StopIteration is recognised by the message prefix; any other Python error propagates
            // out of advance, and so out of the constructor or next.
            if (e.getMessage().startsWith("StopIteration:")) {
                this.hasMore = false;
                this.nextValue = null;
            } else {
                throw e;
            }
        }
    }

    @Override
    public final boolean hasNext() {
        return this.hasMore;
    }

    @Override
    public final Object next() {
        if (this.hasMore) {
            PyObject value = this.nextValue;
            Object result = value;
            // Every instance must be a PyValueIterator; kind 0 wraps each value in a
            // PyValueWrapper, and other kinds return the raw PyObject.
            PyValueIterator pyValueIterator = (PyValueIterator) this;
            switch (pyValueIterator.kind) {
                case 0:
                    result = new PyValueWrapper(pyValueIterator, value);
                    break;
                default:
                    break;
            }
            advance();
            return result;
        }
        throw new NoSuchElementException();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Python does not support removing from a container while iterating over it");
    }
}
