/*
 * Small maps stay in the keys and values arrays, where slot i of one matches slot i of the other,
 * and lookups compare keys with equalsNullSafe. When a seventeenth distinct key arrives, put
 * copies every pair into a LinkedHashMap, and from then on size, put and entrySet all forward to
 * it. The static _access helpers let MapEntryView read and write slots by index; after the switch
 * the arrays are null.
 */
package com.lorretec;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * Insertion-ordered map kept in two parallel arrays and found by a linear scan (the compact form of
 * Guava's CompactHashMap). Past MAX_COMPACT entries it moves them into a LinkedHashMap delegate.
 * Its entries are MapEntryView, which find their slot again after the map changes.
 */
public final class CompactMap extends AbstractMap<Object, Object> {
    static final int MAX_COMPACT = 16;

    /**
     * Both arrays start at 4 slots and double together (4, 8, 16), so a slot index is valid in
     * both.
     */
    private Object[] keys = new Object[4];
    private Object[] values = new Object[4];
    private int size;
    private Map<Object, Object> delegate;

    /** The key in slot index. */
    static Object _access$100(CompactMap map, int index) {
        return map.keys[index];
    }

    /** The value in slot index. */
    static Object _access$600(CompactMap map, int index) {
        return map.values[index];
    }

    /** Stores value in slot index. */
    static void _access$1300(CompactMap map, int index, Object value) {
        map.values[index] = value;
    }

    /** The map all entries moved to once the map outgrew the compact form; null before that. */
    public Map<Object, Object> delegateOrNull() {
        return this.delegate;
    }

    /** The slot holding key, or -1. */
    public int indexOf(Object key) {
        for (int i = 0; i < this.size; i++) {
            // A linear scan is cheap at up to 16 entries; null keys are allowed and match each
            // other.
            if (AppUtils.equalsNullSafe(key, this.keys[i])) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int size() {
        return this.delegate != null ? this.delegate.size() : this.size;
    }

    @Override
    public Object put(Object key, Object value) {
        if (this.delegate != null) {
            return this.delegate.put(key, value);
        }
        int i = indexOf(key);
        // An existing key keeps its slot and only its value changes, so updates never trigger
        // growth or the switch.
        if (i != -1) {
            Object old = this.values[i];
            this.values[i] = value;
            return old;
        }
        // Example: with 16 keys stored, a new key moves all 16 into the LinkedHashMap in slot
        // order and is then added as the 17th, so insertion order survives.
        if (this.size == MAX_COMPACT) {
            this.delegate = new LinkedHashMap<>();
            for (int j = 0; j < this.size; j++) {
                this.delegate.put(this.keys[j], this.values[j]);
            }
            // Clearing the arrays and size leaves the delegate as the only holder of entries;
            // indexOf then scans nothing.
            this.keys = null;
            this.values = null;
            this.size = 0;
            return this.delegate.put(key, value);
        }
        if (this.size == this.keys.length) {
            this.keys = Arrays.copyOf(this.keys, this.size * 2);
            this.values = Arrays.copyOf(this.values, this.size * 2);
        }
        this.keys[this.size] = key;
        this.values[this.size] = value;
        this.size++;
        return null;
    }

    @Override
    public Set<Map.Entry<Object, Object>> entrySet() {
        if (this.delegate != null) {
            return this.delegate.entrySet();
        }
        return new AbstractSet<Map.Entry<Object, Object>>() {
            @Override
            public int size() {
                return CompactMap.this.size();
            }

            @Override
            public Iterator<Map.Entry<Object, Object>> iterator() {
                return new Iterator<Map.Entry<Object, Object>>() {
                    int next;

                    @Override
                    public boolean hasNext() {
                        // Reads the live size, so entries added during iteration are also visited.
                        return this.next < CompactMap.this.size;
                    }

                    @Override
                    public Map.Entry<Object, Object> next() {
                        if (!hasNext()) {
                            throw new NoSuchElementException();
                        }
                        // Each entry is a view over a slot, created on demand rather than stored.
                        return new MapEntryView(CompactMap.this, this.next++);
                    }
                };
            }
        };
    }
}
