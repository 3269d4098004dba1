/*
 * A singleton Guava ordering that compares objects by their toString() results.
 */
package com.lorretec;

import com.google.common.collect.Ordering;

import java.io.Serializable;

public final class ToStringOrdering extends Ordering implements Serializable {
    static final ToStringOrdering INSTANCE = new ToStringOrdering();
    private static final long serialVersionUID = 0;

    /**
     * Deserialized copies resolve to the shared INSTANCE.
     */
    private Object readResolve() {
        return INSTANCE;
    }

    @Override
    public int compare(Object left, Object right) {
        // A null argument throws NullPointerException. Strings compare by UTF-16 code unit, so
        // "10" sorts before "9".
        return left.toString().compareTo(right.toString());
    }

    @Override
    public String toString() {
        return "Ordering.usingToString()";
    }
}
