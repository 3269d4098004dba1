/*
 * remove decrements count whatever item is passed, so each removed item must be taken out exactly
 * once.
 */
package com.lorretec;

/** Counts the danmaku items held in a cache, which holds at most maxCount of them unless unlimited. */
public class DanmakuCounter {
    public boolean unlimited;
    public int count;
    public int maxCount;

    /** Takes an item, which its collection drops, out of the count. */
    public void remove(DanmakuItem item) {
        this.count--;
    }
}
