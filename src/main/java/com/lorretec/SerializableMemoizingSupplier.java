/*
 * Uses double-checked locking. The unlocked read of the volatile initialized skips the lock once
 * the value exists, and the second check under the lock keeps delegate.get to one run when threads
 * race.
 */
package com.lorretec;

import com.google.common.base.Supplier;

import java.io.Serializable;

/** Memoizes a serializable delegate (Guava's Suppliers.memoize); the value is computed again after deserializing. */
public final class SerializableMemoizingSupplier implements Supplier, Serializable {
    public final Supplier delegate;
    public transient volatile boolean initialized;
    public transient Object value;

    public SerializableMemoizingSupplier(Supplier delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object get() {
        if (!initialized) {
            synchronized (this) {
                if (!initialized) {
                    Object t = delegate.get();
                    value = t;
                    // Set after value, so a thread that sees initialized as true through the
                    // volatile read also sees value. If delegate.get throws, initialized stays
                    // false and the next call tries again.
                    initialized = true;
                    return t;
                }
            }
        }
        return value;
    }

    @Override
    public String toString() {
        // Shows the computed value once there is one, and the delegate before that.
        return "Suppliers.memoize(" + (initialized ? "<supplier that returned " + value + ">" : delegate) + ")";
    }
}
