package com.lorretec;

/**
 * Type of an index-addressed buffer (ObjectRingBuffer); it declares no members.
 */
public interface IndexedBuffer {
}
