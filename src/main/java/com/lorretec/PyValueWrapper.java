/*
 * A read-only Map.Entry over a Python mapping whose value is fetched lazily: only the key is
 * stored, and each getValue call runs __getitem__ on the owner's object.
 */
package com.lorretec;

import com.chaquo.python.PyObject;

import java.util.Map;

/** One item of a Python mapping: the key, and its value read from the mapping when asked. */
public final class PyValueWrapper implements Map.Entry<PyObject, PyObject> {
    public final PyValueIterator owner;
    public final PyObject key;

    public PyValueWrapper(PyValueIterator owner, PyObject key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    public PyObject getKey() {
        return key;
    }

    @Override
    public PyObject getValue() {
        // Read fresh on every call, so changes to the mapping are seen; a key that has since been
        // removed makes the Python call fail.
        return owner.module.object.callAttr("__getitem__", key);
    }

    @Override
    public PyObject setValue(PyObject value) {
        // Entries cannot write back to the mapping.
        throw new UnsupportedOperationException();
    }
}
