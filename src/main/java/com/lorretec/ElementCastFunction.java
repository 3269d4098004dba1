/*
 * Two-argument function, shared through INSTANCE, that takes an accumulator and a coroutine
 * context element and returns a ThreadContextElement or null.
 */
package com.lorretec;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.ThreadContextElement;

public final class ElementCastFunction extends Lambda implements Function2 {
    public static final ElementCastFunction INSTANCE = new ElementCastFunction();

    public ElementCastFunction() {
        super(2);
    }

    /**
     * Fold step that keeps the first ThreadContextElement found; once acc is non-null, later elements are
     * ignored.
     */
    public final ThreadContextElement invoke(ThreadContextElement acc, CoroutineContext.Element element) {
        if (acc != null) {
            return acc;
        }
        if (!(element instanceof ThreadContextElement)) {
            // Returning null leaves the accumulator empty, so the next element in the fold is
            // still checked.
            return null;
        }
        return (ThreadContextElement) element;
    }

    @Override
    public Object invoke(Object element, Object contextElement) {
        // The casts throw ClassCastException if an argument has another type; a null accumulator
        // passes through the cast unchanged.
        return invoke((ThreadContextElement) element, (CoroutineContext.Element) contextElement);
    }
}
