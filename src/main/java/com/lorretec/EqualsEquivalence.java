/*
 * Guava Equivalence that treats two objects as equivalent exactly when equals says so, and uses
 * hashCode as the hash.
 */
package com.lorretec;

import com.google.common.base.Equivalence;

import java.io.Serializable;

public final class EqualsEquivalence extends Equivalence<Object> implements Serializable {
    private static final long serialVersionUID = 1;
    static final EqualsEquivalence INSTANCE = new EqualsEquivalence();

    /**
     * Deserialization hands back the shared INSTANCE, which keeps the singleton.
     */
    private Object readResolve() {
        return INSTANCE;
    }

    @Override
    public boolean doEquivalent(Object a, Object b) {
        // Guava's Equivalence handles nulls and identical references before calling this, so a and
        // b are never null here.
        return a.equals(b);
    }

    @Override
    public int doHash(Object o) {
        return o.hashCode();
    }
}
