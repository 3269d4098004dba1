/*
 * A stateless singleton passed to fold: each call returns acc.plus(element), so folding one
 * context over another merges them element by element.
 */
package com.lorretec;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

/** The fold step of CoroutineContext.plus: adds one element to the context built so far. */
public final class ContextPlusOperation implements Function2<CoroutineContext, CoroutineContext.Element, CoroutineContext> {
    public static final ContextPlusOperation INSTANCE = new ContextPlusOperation();

    @Override
    public CoroutineContext invoke(CoroutineContext acc, CoroutineContext.Element element) {
        return acc.plus(element);
    }
}
