/*
 * Singly linked chain whose next is null on the last link; each subclass decides its step in
 * dispatchNext.
 */
package com.lorretec;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** A link of the parser chain: it answers a failed parse with a notice, or hands it to the next link. */
public abstract class ParseHandler {
    public ParseHandler next;

    public abstract void dispatchNext(Function1<Object, Unit> callback);
}
