/*
 * Defers an add or remove on an EventQueue's dispatcher to whichever thread runs the task. The
 * task holds everything it needs, so it can be queued now and run later.
 */
package com.lorretec;

/**
 * Applies one dispatcher change when run. Mode 0 adds the item; any other mode removes it.
 */
public final class DispatcherChangeTask implements Runnable {
    public final int mode;
    /**
     * The dispatcher is read from this queue at run time, so the one in place when the task runs
     * is the one changed.
     */
    public final EventQueue target;
    public final DispatcherItem item;

    public DispatcherChangeTask(EventQueue eventQueue, DispatcherItem dispatcherItem, int mode) {
        this.mode = mode;
        this.target = eventQueue;
        this.item = dispatcherItem;
    }

    @Override
    public final void run() {
        // Only 0 means add, so an unexpected mode value ends up as a removal.
        switch (this.mode) {
            case 0:
                this.target.dispatcher.addItem(this.item);
                this.target.dispatcher.getClass();
                return;
            default:
                this.target.dispatcher.removeItem(this.item);
                this.target.dispatcher.getClass();
                return;
        }
    }
}
