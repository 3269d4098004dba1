/*
 * Base for resumption tasks; subclasses decide how the state is handed out and read.
 */
package com.lorretec;

/**
 * A task that resumes a continuation with its outcome (kotlinx.coroutines' DispatchedTask):
 * takeState hands over the state once, getSuccessfulResult turns a non-failed state into the value.
 */
public abstract class DispatchedTask {
    public abstract Object takeState();

    public Object getSuccessfulResult(Object state) {
        return state;
    }
}
