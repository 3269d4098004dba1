/*
 * put appends a new key at slot length and records that slot in hashArray by linear probing.
 * findKey probes from the key's hash until it reaches an empty cell. A removal leaves a tombstone
 * in hashArray and a hole in the slot arrays. Holes are reclaimed only when put runs out of slots
 * and rehash compacts them. entrySet and values walk the slots through iterators that rely on
 * modCount.
 */
package com.lorretec;

import java.util.AbstractCollection;
import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * A map builder (Kotlin's MapBuilder): entries sit in insertion order in keysArray/valuesArray
 * (slots 0..length-1), found through an open-addressing hash table. presenceArray holds each
 * slot's hash index + 1, or -1 once its entry is removed. build() makes the map read-only.
 */
public final class HashMapBase extends AbstractMap<Object, Object> {
    private static final int TOMBSTONE = -1;
    Object[] keysArray;
    public Object[] valuesArray;
    int[] presenceArray;
    private int[] hashArray;
    public int length;
    public int modCount;
    private int size;
    private boolean isReadOnly;

    public HashMapBase(int initialCapacity) {
        if (initialCapacity < 0) {
            throw new IllegalArgumentException("capacity must be non-negative.");
        }
        // Capacity 0 is raised to 1, so the arrays are never empty; it gives one slot and a hash
        // table of 4 cells.
        allocate(Math.max(initialCapacity, 1));
    }

    private void allocate(int capacity) {
        keysArray = new Object[capacity];
        valuesArray = new Object[capacity];
        presenceArray = new int[capacity];
        // The table size is a power of two, so masking with length-1 stays in range, and it is
        // always more than twice the slot count: capacity 10 gives 8*4 = 32 cells. Probes
        // therefore always find an empty cell.
        hashArray = new int[Integer.highestOneBit(capacity) * 4];
    }

    public Map<Object, Object> build() {
        checkIsMutable();
        // From here on, put and remove throw UnsupportedOperationException; the same instance is
        // returned, not a copy.
        isReadOnly = true;
        return this;
    }

    void checkIsMutable() {
        if (isReadOnly) {
            throw new UnsupportedOperationException();
        }
    }

    private int hashOf(Object key) {
        int h = key == null ? 0 : key.hashCode();
        // The multiplier scrambles the hash, >>> 1 clears the sign bit, and the mask keeps the
        // result inside the table: with 32 cells it lands in 0..31. A null key hashes as 0.
        return (h * -1640531527) >>> 1 & (hashArray.length - 1);
    }

    private int findKey(Object key) {
        // The probe wraps with the mask and ends at an empty cell (0). That always exists, because
        // cells outnumber slots more than twice.
        for (int i = hashOf(key); ; i = (i + 1) & (hashArray.length - 1)) {
            int slot = hashArray[i];
            if (slot == 0) {
                return -1;
            }
            // Cells hold slot + 1, so 0 can mean empty. Tombstones (-1) are stepped over, so a
            // probe passing a removed key still reaches keys placed after it. Keys compare with
            // Objects.equals, so null works as a key.
            if (slot > 0 && java.util.Objects.equals(keysArray[slot - 1], key)) {
                return slot - 1;
            }
        }
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public boolean containsKey(Object key) {
        return findKey(key) >= 0;
    }

    @Override
    public Object get(Object key) {
        int index = findKey(key);
        return index < 0 ? null : valuesArray[index];
    }

    @Override
    public Object put(Object key, Object value) {
        checkIsMutable();
        int index = findKey(key);
        // An existing key keeps its slot and its insertion position, and modCount is not bumped,
        // so running iterators stay valid.
        if (index >= 0) {
            Object old = valuesArray[index];
            valuesArray[index] = value;
            return old;
        }
        if (length == keysArray.length) {
            // All slots are used, holes included; rehash compacts and at least doubles. For
            // example, 4 slots with 2 live entries become 8 slots holding those 2.
            rehash(Math.max(size + 1, keysArray.length * 2));
        }
        index = length++;
        keysArray[index] = key;
        valuesArray[index] = value;
        // Links both ways: the hash cell holds slot+1 and presenceArray holds cell+1, which
        // removeEntryAt needs to find the cell again.
        placeHash(index);
        size++;
        modCount++;
        return null;
    }

    private void placeHash(int index) {
        int i = hashOf(keysArray[index]);
        while (hashArray[i] != 0) {
            i = (i + 1) & (hashArray.length - 1);
        }
        hashArray[i] = index + 1;
        presenceArray[index] = i + 1;
    }

    /** Moves the live entries to new arrays of the given capacity, dropping removed slots. */
    private void rehash(int capacity) {
        Object[] keys = keysArray;
        Object[] values = valuesArray;
        int[] presence = presenceArray;
        int oldLength = length;
        allocate(capacity);
        length = 0;
        for (int i = 0; i < oldLength; i++) {
            // Only live slots are copied, in order, so insertion order survives; tombstones vanish
            // because the new hash table starts all zero.
            if (presence[i] >= 0) {
                keysArray[length] = keys[i];
                valuesArray[length] = values[i];
                placeHash(length++);
            }
        }
    }

    @Override
    public Object remove(Object key) {
        checkIsMutable();
        int index = findKey(key);
        if (index < 0) {
            return null;
        }
        Object old = valuesArray[index];
        removeEntryAt(index);
        return old;
    }

    void removeEntryAt(int index) {
        // The cell becomes a tombstone instead of empty so probes for other keys are not cut
        // short. The slot is not reused and length does not drop.
        hashArray[presenceArray[index] - 1] = TOMBSTONE;
        presenceArray[index] = -1;
        keysArray[index] = null;
        valuesArray[index] = null;
        size--;
        modCount++;
    }

    @Override
    public Set<Map.Entry<Object, Object>> entrySet() {
        return new AbstractSet<Map.Entry<Object, Object>>() {
            @Override
            public Iterator<Map.Entry<Object, Object>> iterator() {
                return new EntryIterator(HashMapBase.this);
            }

            @Override
            public int size() {
                // size counts only live entries, which can be fewer than length.
                return size;
            }
        };
    }

    @Override
    public Collection<Object> values() {
        return new AbstractCollection<Object>() {
            @Override
            public Iterator<Object> iterator() {
                return new ValueIterator(HashMapBase.this);
            }

            @Override
            public int size() {
                return size;
            }
        };
    }
}
