/*
 * Each method takes a key together with its precomputed hash. find takes no lock and walks one
 * bucket chain, while put, remove and the cleanup synchronize on the segment and end with a write
 * of count, so a reader that reads count first sees the finished chain. New keys go to the chain's
 * head, and an existing key's value is overwritten in place. postReadCleanup counts its calls and
 * now and then sweeps out entries whose key or value reads null.
 */
package com.lorretec;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * One lock-striped part of a BackingMap: a table of hash chains. Reads need no lock; writes lock the
 * segment and publish through the volatile count. Chains are immutable past their head, so a
 * removal copies the entries in front of the removed one.
 */
public final class Segment {
    /**
     * A mask for the read counter: (n & 0x3F) == 0 for n = 64, 128 and so on. When the int counter
     * overflows it wraps, and since 2^32 is a multiple of 64 the period stays 64.
     */
    static final int DRAIN_THRESHOLD = 0x3F;
    /**
     * The entry total; it is written last in every change, so it is the publish point for readers
     * that take no lock.
     */
    public volatile int count;
    public final AtomicReferenceArray table;
    /**
     * Atomic because reads run without the lock and may count at the same time.
     */
    final AtomicInteger readCount = new AtomicInteger();
    /**
     * How many times runCleanup has run; it changes only under the segment lock.
     */
    int cleanups;

    Segment(int capacity) {
        this.table = new AtomicReferenceArray(capacity);
    }

    HashEntry find(Object key, int hash) {
        // An empty segment skips the table read altogether.
        if (this.count != 0) {
            // The bucket is hash & (length - 1): length 16 and hash 0x35 give bucket 5. This
            // reaches every bucket only when the length is a power of two. A match needs the
            // stored hash first, then equals.
            for (HashEntry e = (HashEntry) this.table.get(hash & (this.table.length() - 1)); e != null; e = e.getNext()) {
                if (e.getIndex() == hash && key.equals(e.getKey())) {
                    return e;
                }
            }
        }
        return null;
    }

    synchronized Object put(Object key, int hash, Object value) {
        HashEntry found = find(key, hash);
        if (found != null) {
            Object old = found.getValue();
            ((ValueNode) found).value = value;
            return old;
        }
        int i = hash & (this.table.length() - 1);
        // The new node links to the current head before it becomes the head, so a reader sees
        // either the old chain or the whole new one.
        BackingMap.LinkedNode node = new BackingMap.LinkedNode(key, hash, (HashEntry) this.table.get(i));
        node.value = value;
        this.table.set(i, node);
        this.count = this.count + 1;
        return null;
    }

    synchronized Object remove(Object key, int hash) {
        int i = hash & (this.table.length() - 1);
        HashEntry first = (HashEntry) this.table.get(i);
        for (HashEntry e = first; e != null; e = e.getNext()) {
            if (e.getIndex() == hash && key.equals(e.getKey())) {
                HashEntry rest = e.getNext();
                // Nodes ahead of the removed one are copied onto its successor in reverse order:
                // chain A→B→C with C removed gives B'→A'. Removing A copies nothing and makes B
                // the head. Readers still on the old nodes can keep walking them.
                for (HashEntry p = first; p != e; p = p.getNext()) {
                    BackingMap.LinkedNode copy = new BackingMap.LinkedNode(p.getKey(), p.getIndex(), rest);
                    copy.value = p.getValue();
                    rest = copy;
                }
                this.table.set(i, rest);
                this.count = this.count - 1;
                return e.getValue();
            }
        }
        return null;
    }

    /** Counts reads; every 64th runs the cleanup that drops entries whose key or value is gone. */
    public void postReadCleanup() {
        if ((this.readCount.incrementAndGet() & DRAIN_THRESHOLD) == 0) {
            runCleanup();
        }
    }

    synchronized void runCleanup() {
        this.cleanups++;
        for (int i = 0; i < this.table.length(); i++) {
            for (HashEntry e = (HashEntry) this.table.get(i); e != null; e = e.getNext()) {
                // A null key or value marks an entry as dead. The walk goes on along the old
                // links, which removeEntry never changes.
                if (e.getKey() == null || e.getValue() == null) {
                    removeEntry(i, e);
                }
            }
        }
    }

    /**
     * The same copy-ahead unlink as remove, for an entry already found; i must be the bucket that
     * holds dead.
     */
    private void removeEntry(int i, HashEntry dead) {
        HashEntry first = (HashEntry) this.table.get(i);
        HashEntry rest = dead.getNext();
        for (HashEntry p = first; p != dead; p = p.getNext()) {
            BackingMap.LinkedNode copy = new BackingMap.LinkedNode(p.getKey(), p.getIndex(), rest);
            copy.value = p.getValue();
            rest = copy;
        }
        this.table.set(i, rest);
        this.count = this.count - 1;
    }
}
