/*
 * Guava Equivalence that hashes by System.identityHashCode. doEquivalent answers false for every
 * pair, so Equivalence.equivalent, which checks reference identity first, matches only a reference
 * with itself.
 */
package com.lorretec;

import com.google.common.base.Equivalence;

import java.io.Serializable;

public final class IdentityEquivalence extends Equivalence implements Serializable {
    static final IdentityEquivalence INSTANCE = new IdentityEquivalence();
    private static final long serialVersionUID = 1;

    /**
     * Deserializing yields INSTANCE instead of a new object.
     */
    private Object readResolve() {
        return INSTANCE;
    }

    @Override
    public boolean doEquivalent(Object a, Object b) {
        return false;
    }

    @Override
    public int doHash(Object object) {
        return System.identityHashCode(object);
    }
}
