/*
 * update returns an opaque token, and restore must get it back with the same context. The token is
 * the element's own state for a single element, a marker when nothing was installed, or a list of
 * element and state pairs otherwise. restore undoes the pairs in the reverse order they were
 * installed, so nested elements unwind like a stack.
 */
package com.lorretec;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.ThreadContextElement;

/**
 * Installs a context's ThreadContextElements on the current thread around a resume, and puts the
 * old thread state back afterwards (in reverse order).
 */
public final class ThreadContexts {
    /** The state returned when there was nothing to install. */
    private static final Object NO_ELEMENTS = new Object();

    private ThreadContexts() {
    }

    /** countOrElement is the single element, or a count (0 meaning none to install). */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Object update(CoroutineContext context, Object countOrElement) {
        // A single element is updated directly and its state is returned as is. restore finds that
        // element again by folding the context.
        if (countOrElement instanceof ThreadContextElement) {
            return ((ThreadContextElement) countOrElement).updateThreadContext(context);
        }
        if (countOrElement instanceof Integer && (Integer) countOrElement == 0) {
            return NO_ELEMENTS;
        }
        // Folds over the whole context in order and saves each thread context element with the
        // value updateThreadContext returned, e.g. elements A then B give [[A, a], [B, b]].
        List<Object[]> saved = context.fold(new ArrayList<Object[]>(), (list, element) -> {
            if (element instanceof ThreadContextElement) {
                ThreadContextElement e = (ThreadContextElement) element;
                list.add(new Object[]{e, e.updateThreadContext(context)});
            }
            return list;
        });
        return saved;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void restore(CoroutineContext context, Object oldState) {
        // Compared by identity, so only the marker returned by update matches.
        if (oldState == NO_ELEMENTS) {
            return;
        }
        if (oldState instanceof List) {
            List<Object[]> saved = (List<Object[]>) oldState;
            // Walks backwards, so B is restored before A, the reverse of installation.
            for (int i = saved.size() - 1; i >= 0; i--) {
                ((ThreadContextElement) saved.get(i)[0]).restoreThreadContext(context, saved.get(i)[1]);
            }
            return;
        }
        // The fold keeps the first thread context element it meets, so this branch expects the
        // context to hold the one element update was given.
        ThreadContextElement element = (ThreadContextElement) context.fold(null,
                (found, e) -> found != null ? found : e instanceof ThreadContextElement ? e : null);
        if (element != null) {
            element.restoreThreadContext(context, oldState);
        }
    }
}
