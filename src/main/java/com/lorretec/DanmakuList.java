/*
 * Keeps a view's danmaku items in one collection chosen at construction, either a plain list or a
 * sorted set, and each method holds the list's own lock. search lets a visitor walk the items in
 * collection order and drop them through the iterator, so a scan and its removals happen in one
 * locked pass.
 */
package com.lorretec;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.TreeSet;

/**
 * A collection of danmaku items, ordered by sortType: 0 by time, 1 by top, 2 by top descending
 * (the SortComparator modes), 4 in the order they were added.
 */
public class DanmakuList implements DanmakuCollection {
    public final Collection<DanmakuItem> items;

    public DanmakuList(int sortType, boolean duplicateMergingEnabled) {
        // Mode 4 keeps the order items were added in and accepts equal items. Every other value
        // goes to the comparator, and the set then refuses an item that compares equal to one it
        // already holds.
        if (sortType == 4) {
            this.items = new ArrayList<>();
        } else {
            this.items = new TreeSet<>(new SortComparator(duplicateMergingEnabled, sortType));
        }
    }

    public synchronized boolean add(DanmakuItem item) {
        return this.items.add(item);
    }

    public synchronized boolean remove(DanmakuItem item) {
        // A null item gives false without touching the collection.
        return item != null && this.items.remove(item);
    }

    public synchronized void clear() {
        this.items.clear();
    }

    public synchronized boolean isEmpty() {
        return this.items.isEmpty();
    }

    /**
     * Resets the visitor, then visits the items in order. Its answer 0 goes on, 1 stops, 2 removes
     * the item and goes on, 3 removes it and stops.
     */
    public synchronized void search(PreconditionHelper visitor) {
        visitor.reset();
        Iterator<DanmakuItem> it = this.items.iterator();
        while (it.hasNext()) {
            int action = visitor.visit(it.next());
            if (action == 2 || action == 3) {
                // Removing through the iterator lets the walk go on over the remaining items.
                it.remove();
            }
            if (action == 1 || action == 3) {
                return;
            }
        }
    }
}
