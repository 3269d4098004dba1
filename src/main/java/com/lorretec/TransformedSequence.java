/*
 * A Kotlin Sequence built from a function plus either a Supplier or another sequence. iterator
 * picks GeneratorIterator for the supplier form and TransformingIterator otherwise, passing this
 * object so the iterator can read its source and function.
 */
package com.lorretec;

import java.util.Iterator;

import com.google.common.base.Supplier;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;

public final class TransformedSequence implements Sequence {
    /**
     * Set to 0 by the Supplier constructor and 1 by the Sequence constructor; iterator sends any
     * value other than 0 to the default branch.
     */
    public final int kind;
    public final Object source;
    public final Function1 function;

    public TransformedSequence(Supplier supplier, Function1 function) {
        this.kind = 0;
        this.source = supplier;
        this.function = function;
    }

    public TransformedSequence(Sequence sequence, Function1 function) {
        this.kind = 1;
        // Only this constructor rejects a null source, throwing before any field is set.
        Intrinsics.checkNotNullParameter(sequence, "sequence");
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
