/*
 * Runnable that holds a target and a mode; running it casts the target to GridFragment and reloads
 * its data.
 */
package com.lorretec;

/** A callback whose body is picked by mode. Mode 13: a category's filters changed, so its grid reloads. */
public final class IndexedCallback implements Runnable {
    /**
     * Must be a GridFragment when run, or the cast throws ClassCastException.
     */
    public final Object target;
    public final int mode;

    public IndexedCallback(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            default:
                ((GridFragment) target).loadData();
        }
    }
}
