/*
 * Supplier that calls its delegate once and returns the cached value afterwards. It swaps the
 * delegate for the SENTINEL marker to record that the value is ready.
 */
package com.lorretec;

import com.google.common.base.Supplier;

public final class MemoizingSupplier implements Supplier {
    public static final SentinelSupplier SENTINEL = new SentinelSupplier(1);
    public volatile Supplier delegate;
    public Object value;

    public MemoizingSupplier(Supplier supplier) {
        this.delegate = supplier;
    }

    @Override
    public final Object get() {
        Supplier sentinel = this.delegate;
        SentinelSupplier marker = SENTINEL;
        if (sentinel != marker) {
            // The recheck under the lock stops two threads from both calling the delegate. value
            // is written before the volatile delegate, so a reader that sees the marker also sees
            // the value.
            synchronized (this) {
                if (this.delegate != marker) {
                    Object obj = this.delegate.get();
                    this.value = obj;
                    this.delegate = marker;
                    return obj;
                }
            }
        }
        return this.value;
    }

    @Override
    public final String toString() {
        Object sentinel = this.delegate;
        StringBuilder sb = new StringBuilder("Suppliers.memoize(");
        if (sentinel == SENTINEL) {
            sentinel = "<supplier that returned " + this.value + ">";
        }
        return sb.append(sentinel).append(")").toString();
    }
}
