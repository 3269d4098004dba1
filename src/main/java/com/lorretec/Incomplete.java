/*
 * Two read-only accessors; implementations decide how the active flag and the handler list are
 * held.
 */
package com.lorretec;

/**
 * The state of a job that is not complete yet (kotlinx.coroutines' Incomplete): whether it is
 * active, and the list of its completion handlers (null while it has none).
 */
public interface Incomplete {
    boolean isActive();

    NodeList getList();
}
