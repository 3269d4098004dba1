/*
 * Produces a generator sequence lazily. hasNext computes an item only when the state is negative.
 * next hands out the ready item and sets the state back to -1, so the following hasNext computes
 * the next one. The sequence's source must be a Supplier and its function a Function1, or the
 * casts in calcNext throw ClassCastException.
 */
package com.lorretec;

import java.util.Iterator;
import java.util.NoSuchElementException;

import com.google.common.base.Supplier;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.markers.KMappedMarker;

/**
 * Iterator of a generator sequence (Kotlin's GeneratorSequence): the first item comes from the
 * supplier, each next from the function applied to the one before; it ends at the first null.
 */
public final class GeneratorIterator implements Iterator<Object>, KMappedMarker {
    private final TransformedSequence sequence;
    private Object nextItem;
    /** -2 before the first item is asked for, -1 to compute the next one, 0 done, 1 item ready. */
    private int nextState = -2;

    public GeneratorIterator(TransformedSequence sequence) {
        this.sequence = sequence;
    }

    private void calcNext() {
        // The supplier is used only for the very first item; after that the function gets the item
        // just returned. For example, supplier 1 and function x+1 give 1, 2, 3, and so on.
        nextItem = nextState == -2 ? ((Supplier<?>) sequence.source).get()
                : ((Function1<Object, ?>) sequence.function).invoke(nextItem);
        nextState = nextItem == null ? 0 : 1;
    }

    @Override
    public boolean hasNext() {
        if (nextState < 0) {
            calcNext();
        }
        return nextState == 1;
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        Object result = nextItem;
        // Setting -1 instead of computing now keeps the function call lazy until hasNext is asked
        // again. Once the state is 0 it stays 0, since hasNext recomputes only for negative
        // states.
        nextState = -1;
        return result;
    }
}
