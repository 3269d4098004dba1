/*
 * Holds buffer state as an element store plus head and tail indices. The default constructor
 * starts with a 16-slot Object array and both indices at 0.
 */
package com.lorretec;

public final class ObjectRingBuffer implements IndexedBuffer {
    public Object elements;
    public int head;
    public int tail;

    public ObjectRingBuffer() {
        this.elements = new Object[16];
    }

    public ObjectRingBuffer(Object elements, int head, int tail) {
        this.elements = elements;
        this.head = head;
        this.tail = tail;
    }
}
