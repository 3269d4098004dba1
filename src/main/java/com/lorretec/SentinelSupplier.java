/*
 * get has no other path: any call throws an IllegalStateException with no message, so reaching it
 * fails at once instead of yielding a value.
 */
package com.lorretec;

import com.google.common.base.Supplier;

/** Marker supplier that stands where a supplier has already done its work; get() must never run. */
public final class SentinelSupplier implements Supplier {
    public final int kind;

    public SentinelSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public Object get() {
        throw new IllegalStateException();
    }
}
