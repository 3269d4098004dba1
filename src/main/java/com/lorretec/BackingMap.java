/*
 * A concurrent map that spreads its keys over a fixed array of segments. Each operation hashes the
 * key, picks one segment from the hash's top bits, and lets that segment find, add or remove the
 * entry. The size sums the segments' counts. The entry and key views walk every segment with
 * NodeIterator, in modes 0 and 1.
 */
package com.lorretec;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Concurrent hash map split into lock-striped segments (Guava MapMakerInternalMap-style); keys and
 * values are held strongly and may not be null. Its views iterate the live entries with NodeIterator.
 */
public class BackingMap extends AbstractMap {
    public final Segment[] segments;

    public BackingMap(int concurrencyLevel, int segmentCapacity) {
        this.segments = new Segment[concurrencyLevel];
        for (int i = 0; i < concurrencyLevel; i++) {
            this.segments[i] = new Segment(segmentCapacity);
        }
    }

    static int hash(Object key) {
        // Re-mixes the key's hashCode with shifts and adds so that the high bits also depend on
        // the low bits. This matters because segments are chosen from the top bits.
        int h = key.hashCode();
        h += (h << 15) ^ 0xffffcd7d;
        h ^= (h >>> 10);
        h += (h << 3);
        h ^= (h >>> 6);
        h += (h << 2) + (h << 14);
        return h ^ (h >>> 16);
    }

    Segment segmentFor(int hash) {
        // The top 8 bits pick the segment, always in 0..255. For example, a hash of 0x05000000
        // with 4 segments gives 5 % 4, which is segment 1.
        return this.segments[(hash >>> 24) % this.segments.length];
    }

    /** The entry's value, or null when its key or value is gone. */
    public Object getLiveValue(HashEntry entry) {
        // A cleared key marks an entry that is no longer live, so it reads as absent.
        if (entry.getKey() == null) {
            return null;
        }
        return entry.getValue();
    }

    @Override
    public Object get(Object key) {
        if (key == null) {
            return null;
        }
        int hash = hash(key);
        Segment segment = segmentFor(hash);
        try {
            HashEntry entry = segment.find(key, hash);
            return entry == null ? null : getLiveValue(entry);
        } finally {
            // Runs even when find throws, so the segment's post-read step follows every lookup.
            segment.postReadCleanup();
        }
    }

    @Override
    public boolean containsKey(Object key) {
        // Works because values are never null, so a null from get can only mean the key is absent.
        return get(key) != null;
    }

    @Override
    public Object put(Object key, Object value) {
        // Throws NullPointerException for a null value before anything is stored. A null key
        // throws inside hash.
        value.getClass();
        int hash = hash(key);
        return segmentFor(hash).put(key, hash, value);
    }

    @Override
    public Object remove(Object key) {
        if (key == null) {
            return null;
        }
        int hash = hash(key);
        return segmentFor(hash).remove(key, hash);
    }

    @Override
    public int size() {
        long sum = 0;
        for (Segment segment : this.segments) {
            sum += segment.count;
        }
        // Summed in a long and capped at Integer.MAX_VALUE, so a large total across many segments
        // cannot overflow the int result.
        return (int) Math.min(sum, Integer.MAX_VALUE);
    }

    @Override
    public Set entrySet() {
        return new AbstractSet() {
            @Override
            public Iterator iterator() {
                return new NodeIterator(BackingMap.this, 0);
            }

            @Override
            public int size() {
                return BackingMap.this.size();
            }
        };
    }

    @Override
    public Set keySet() {
        return new AbstractSet() {
            @Override
            public Iterator iterator() {
                return new NodeIterator(BackingMap.this, 1);
            }

            @Override
            public int size() {
                return BackingMap.this.size();
            }

            @Override
            public boolean contains(Object key) {
                // Delegates to the map's hashed lookup instead of scanning the iterator.
                return containsKey(key);
            }
        };
    }

    /** Chain entry with a fixed link to the next entry of its bucket. */
    static final class LinkedNode extends ValueNode {
        /**
         * Fixed at construction, so an entry's link to the rest of its chain never changes
         * afterwards.
         */
        final HashEntry next;

        LinkedNode(Object key, int hash, HashEntry next) {
            super(key, hash);
            this.next = next;
        }

        @Override
        public HashEntry getNext() {
            return this.next;
        }
    }
}
