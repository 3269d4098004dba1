/*
 * Supplies a Kotlin CoroutineContext and accepts a result through resumeWith.
 */
package com.lorretec;

import kotlin.coroutines.CoroutineContext;

public interface ObserverContract {
    CoroutineContext getContext();
    void resumeWith(Object result);
}
