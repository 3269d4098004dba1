/*
 * Carries one object for code that forwards work to it.
 */
package com.lorretec;

/** Holds the object that work is handed on to. */
public final class DelegateHolder {
    public final Object delegate;

    public DelegateHolder(Object delegate) {
        this.delegate = delegate;
    }
}
