/*
 * Lets dispatch code reach the wrapped continuation and its context elements.
 */
package com.lorretec;

import kotlin.coroutines.Continuation;

/**
 * A continuation dispatched through a dispatcher (kotlinx.coroutines' DispatchedContinuation): the
 * wrapped continuation and the thread-context elements (or their count) to install around a resume.
 */
public interface DispatchedResumable extends Continuation<Object> {
    Continuation<Object> getContinuation();

    Object getCountOrElement();
}
