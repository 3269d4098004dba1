/*
 * Mutable integer counters; only count has an increment method, and the rest are assigned
 * directly.
 */
package com.lorretec;

public final class Stats {
    public int total = 0;
    public int count = 0;
    public int hits = 0;
    public int misses = 0;
    public int errors = 0;
    public int skips = 0;

    public final void increment() {
        this.count++;
    }
}
