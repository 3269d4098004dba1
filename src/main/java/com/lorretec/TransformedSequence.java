package com.lorretec;

import java.util.Iterator;

/**
 * kind records which constructor ran: 0 for a supplier source, 1 for a sequence source. iterator()
 * switches on it.
 */
public final class TransformedSequence implements ValueSequence {
    public final int kind;
    public final Object source;
    public final ValueFunction function;

    public TransformedSequence(ValueSupplier supplier, ValueFunction function) {
        this.kind = 0;
        this.source = supplier;
        this.function = function;
    }

    public TransformedSequence(ValueSequence sequence, ValueFunction function) {
        this.kind = 1;
        // Only the sequence form checks its source; the supplier form stores whatever it receives.
        NullChecks.checkParameter(sequence, "sequence");
        this.source = sequence;
        this.function = function;
    }

    @Override
    public final Iterator iterator() {
        switch (this.kind) {
            case 0:
                return new GeneratorIterator(this);
            default:
                return new TransformingIterator(this);
        }
    }
}
