package com.lorretec;

public final class MemoizingSupplier implements ObjectSupplier {
    public static final SentinelSupplier SENTINEL = new SentinelSupplier(1);
    public volatile ObjectSupplier delegate;
    public Object value;

    public MemoizingSupplier(ObjectSupplier supplier) {
        this.delegate = supplier;
    }

    /**
     * Double-checked memoization: the delegate runs at most once and is then replaced by SENTINEL;
     * writing the volatile delegate after value publishes value to lock-free readers.
     */
    @Override
    public final Object get() {
        ObjectSupplier sentinel = this.delegate;
        SentinelSupplier marker = SENTINEL;
        if (sentinel != marker) {
            synchronized (this) {
                if (this.delegate != marker) {
                    // If this throws, nothing is cached and the next call tries again.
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
