/*
 * Handles only three dunder calls on Java values; any other attribute throws AttributeError,
 * unlike Chaquopy.
 */
package com.chaquo.python;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Stand-in for Chaquopy's PyObject (Chaquopy is not served): a Java value seen as a Python object,
 * with the members the app calls. A Java Iterable has __iter__, an Iterator __next__ (StopIteration
 * at its end), a Map __iter__ over its keys and __getitem__; get(name) gives a bound method.
 */
public class PyObject {
    private final Object value;

    private PyObject(Object value) {
        this.value = value;
    }

    public static PyObject fromJava(Object value) {
        return value == null ? null : value instanceof PyObject ? (PyObject) value : new PyObject(value);
    }

    public Object toJava() {
        return value;
    }

    /** The attribute name, as a method bound to this object. */
    public PyObject get(Object name) {
        return new PyObject((Callable<PyObject>) () -> callAttr((String) name));
    }

    public PyObject call(Object... args) {
        try {
            // Arguments are ignored and the value must be a Callable, whereas Chaquopy passes the
            // arguments on to the Python object.
            return fromJava(((Callable<?>) value).call());
        } catch (PyException e) {
            throw e;
        } catch (Exception e) {
            throw new PyException("TypeError: " + e);
        }
    }

    public PyObject callAttr(String name, Object... args) {
        switch (name) {
            case "__iter__":
                if (value instanceof Map) return new PyObject(((Map<?, ?>) value).keySet().iterator());
                if (value instanceof Iterable) return new PyObject(((Iterable<?>) value).iterator());
                break;
            case "__next__":
                if (value instanceof Iterator) {
                    Iterator<?> iterator = (Iterator<?>) value;
                    if (!iterator.hasNext()) throw new PyException("StopIteration: ");
                    return fromJava(iterator.next());
                }
                break;
            case "__getitem__":
                if (value instanceof Map) return fromJava(((Map<?, ?>) value).get(((PyObject) args[0]).value));
                break;
        }
        throw new PyException("AttributeError: '" + value.getClass().getSimpleName() + "' object has no attribute '" + name + "'");
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PyObject && value.equals(((PyObject) o).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
