/*
 * Computes a value on the first getValue by running the initializer, caches it, then drops the
 * initializer. No lock or volatile field is used, so two threads making the first call at once may
 * each run the initializer. isInitialized and toString only read the cache.
 */
package com.lorretec;

import java.io.Serializable;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

public final class UnsafeLazyValue implements Lazy, Serializable {

    private Function0 initializer;

    /**
     * The sentinel marks "not computed yet", so an initializer that returns null is still cached
     * and not run again.
     */
    private Object _value = UninitializedValue.INSTANCE;

    public UnsafeLazyValue(Function0 initializer) {
        // A null initializer fails here, at construction, not at first use.
        BitmapUtils2.checkParameterNotNull(initializer, "initializer");
        this.initializer = initializer;
    }

    /**
     * Serialization writes an InitializedLazy holding the value, which forces the initializer to
     * run first.
     */
    private final Object writeReplace() {
        return new InitializedLazy(getValue());
    }

    @Override
    public Object getValue() {
        if (this._value != UninitializedValue.INSTANCE) {
            return this._value;
        }
        Function0 function0 = this.initializer;
        BitmapUtils2.checkNotNull(function0);
        Object value = function0.invoke();
        // The initializer is dropped only after it succeeds. If it throws, it is kept and the
        // next getValue calls it again.
        this.initializer = null;
        this._value = value;
        return value;
    }

    @Override
    public boolean isInitialized() {
        return this._value != UninitializedValue.INSTANCE;
    }

    @Override
    public String toString() {
        // getValue is called only when isInitialized is already true, so toString never runs the
        // initializer.
        return isInitialized() ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
