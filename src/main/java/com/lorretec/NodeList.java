/*
 * A thread-safe queue that also serves as a job state: isActive is always true and getList returns
 * the queue itself, so the state and its handler list are one object.
 */
package com.lorretec;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The list of an active job's completion handlers (kotlinx.coroutines' NodeList); as a job state it
 * is active and is its own list.
 */
public final class NodeList extends ConcurrentLinkedQueue<Object> implements Incomplete {
    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public NodeList getList() {
        return this;
    }
}
