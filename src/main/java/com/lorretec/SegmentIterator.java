/*
 * Walks a BackingMap's segments from last to first, each segment's table from its last bucket
 * down, and each bucket's chain in order. It yields a WriteThroughEntry for every entry that has a
 * live value. The next element is always fetched ahead into nextExact, so hasNext only checks it,
 * and nextEntry hands it out and fetches the following one. remove deletes the last returned key
 * through the map.
 */
package com.lorretec;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.concurrent.atomic.AtomicReferenceArray;

public abstract class SegmentIterator implements Iterator {
    /**
     * Entry in the current chain where the search stopped; advance resumes from its successor.
     */
    public HashEntry currentEntry;
    public Segment currentSegment;
    public AtomicReferenceArray currentTable;
    public WriteThroughEntry nextExact;
    public WriteThroughEntry lastReturned;
    public final BackingMap map;
    public int segmentIndex;
    public int tableIndex;

    public SegmentIterator(BackingMap backingMap) {
        this.map = backingMap;
        this.segmentIndex = backingMap.segments.length - 1;
        // Starting at -1 makes the first nextInTable call return false at once, so the
        // constructor's advance goes straight to the segment loop.
        this.tableIndex = -1;
        advance();
    }

    public final void advance() {
        this.nextExact = null;
        // Continue along the current hash chain first.
        if (this.currentEntry != null) {
            for (this.currentEntry = this.currentEntry.getNext(); this.currentEntry != null; this.currentEntry = this.currentEntry.getNext()) {
                if (advanceTo(this.currentEntry)) {
                    return;
                }
            }
        }
        if (nextInTable()) {
            return;
        }
        // Segments are taken from the highest index down, and segments whose count is 0 are
        // skipped without reading their table.
        while (this.segmentIndex >= 0) {
            Segment[] segmentArr = this.map.segments;
            int i = this.segmentIndex;
            this.segmentIndex = i - 1;
            this.currentSegment = segmentArr[i];
            if (this.currentSegment.count != 0) {
                this.currentTable = this.currentSegment.table;
                this.tableIndex = this.currentTable.length() - 1;
                if (nextInTable()) {
                    return;
                }
            }
        }
    }

    /**
     * Entries whose live value is null are skipped by returning false. postReadCleanup on the
     * current segment runs after every examined entry, even if reading throws.
     */
    public final boolean advanceTo(HashEntry entry) {
        BackingMap backingMap = this.map;
        try {
            Object key = entry.getKey();
            Object liveValue = backingMap.getLiveValue(entry);
            if (liveValue == null) {
                return false;
            }
            this.nextExact = new WriteThroughEntry(backingMap, key, liveValue);
            return true;
        } finally {
            this.currentSegment.postReadCleanup();
        }
    }

    public final WriteThroughEntry nextEntry() {
        if (this.nextExact == null) {
            // Thrown once all segments are exhausted, because advance then leaves nextExact null.
            throw new NoSuchElementException();
        }
        this.lastReturned = this.nextExact;
        advance();
        return this.lastReturned;
    }

    public final boolean nextInTable() {
        while (this.tableIndex >= 0) {
            AtomicReferenceArray atomicReferenceArray = this.currentTable;
            int i = this.tableIndex;
            // The index is decremented before the read, so a later call resumes at the next lower
            // bucket. currentEntry is left on the found entry so that advance continues along its
            // chain.
            this.tableIndex = i - 1;
            this.currentEntry = (HashEntry) atomicReferenceArray.get(i);
            if (this.currentEntry != null) {
                if (advanceTo(this.currentEntry)) {
                    return true;
                }
                for (this.currentEntry = this.currentEntry.getNext(); this.currentEntry != null; this.currentEntry = this.currentEntry.getNext()) {
                    if (advanceTo(this.currentEntry)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public final boolean hasNext() {
        return this.nextExact != null;
    }

    @Override
    public final void remove() {
        // Fails on a second remove without an intervening nextEntry, because lastReturned is
        // cleared afterwards.
        PreconditionHelper.checkState(this.lastReturned != null);
        this.map.remove(this.lastReturned.key);
        this.lastReturned = null;
    }
}
