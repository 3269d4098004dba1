/*
 * Mutable state for one stream: counters, timestamps, a scratch timer and a small item cache.
 * reset prepares the object for a new pass while remembering the previous index.
 */
package com.lorretec;

public final class StreamState {
    public boolean finished;
    public int count;
    public DanmakuItem buffer;
    public int previousIndex;
    public long totalBytes;
    public int depth;
    public boolean closed;
    public int index;
    public long startTime;
    public long lastTime;
    public final DanmakuTimer scratch;
    public DanmakuList cache;

    public StreamState() {
        this.scratch = new DanmakuTimer();
        this.cache = new DanmakuList(4, false);
    }

    public final void reset() {
        // Saving index before zeroing it keeps the last position available for one reset;
        // finished, count, depth and buffer are left unchanged.
        this.previousIndex = this.index;
        this.index = 0;
        this.startTime = 0L;
        this.lastTime = 0L;
        this.totalBytes = 0L;
        this.closed = false;
        // Clearing under this instance's monitor serializes it with other code that synchronizes
        // on this object.
        synchronized (this){
            this.cache.clear();
        }
    }
}
