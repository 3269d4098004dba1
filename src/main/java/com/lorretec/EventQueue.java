/*
 * Keeps a dispatcher's registered items in a copy-on-write list, so iterating threads see a stable
 * snapshot while other threads add or remove items.
 */
package com.lorretec;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A queue whose dispatcher holds the registered items (DispatcherChangeTask adds and removes them).
 */
public final class EventQueue {
    public final Dispatcher dispatcher = new Dispatcher();

    public static final class Dispatcher {
        public final CopyOnWriteArrayList<DispatcherItem> items = new CopyOnWriteArrayList<>();

        public void addItem(DispatcherItem item) {
            // addIfAbsent keeps each item at most once, so adding the same item twice leaves one
            // entry.
            items.addIfAbsent(item);
        }

        public void removeItem(DispatcherItem item) {
            items.remove(item);
        }
    }
}
