/*
 * Thin wrapper that reads named attributes from a Chaquopy PyObject; entry wrappers reach the
 * object through its public field.
 */
package com.lorretec;

import com.chaquo.python.PyObject;

/** A Python object (a module, a dict, a list ...) whose attributes are read by name. */
public class PyModule {
    public final PyObject object;

    public PyModule(PyObject object) {
        this.object = object;
    }

    public PyObject getAttribute(String name) {
        return object.get(name);
    }
}
