package com.lorretec;

/**
 * Implementers report an outcome through resumeWith and expose an ExecutionContext through
 * getContext.
 */
public interface ObserverContract {
    ExecutionContext getContext();
    void resumeWith(Object result);
}
