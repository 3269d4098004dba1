/*
 * owner is fixed at construction; tasks is public and assigned from outside this class.
 */
package com.lorretec;

/**
 * A pool worker's queue: tasks stays null until the worker starts running.
 */
public final class WorkQueue {
    public final PoolWorkerThread owner;
    public Runnable[] tasks;

    public WorkQueue(PoolWorkerThread owner) {
        this.owner = owner;
    }
}
