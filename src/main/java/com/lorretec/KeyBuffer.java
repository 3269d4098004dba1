/*
 * Collects bytes by appending them. reset sets the length back to zero but keeps the array, so
 * later writes reuse the space it already has.
 */
package com.lorretec;

import java.util.Arrays;

/** The store's bytes as they stand in its file: a growable array and the length in use. */
public final class KeyBuffer {
    public byte[] bytes;
    public int length;

    public KeyBuffer(int capacity) {
        this.bytes = new byte[capacity];
    }

    public void reset() {
        length = 0;
    }

    public void write(byte[] src, int off, int len) {
        // When the array is full, it grows to twice its size or to the size needed, whichever is
        // larger. For example, a 4096-byte array with 4000 bytes in use grows to 8192 bytes when
        // 200 more bytes are written.
        if (length + len > bytes.length) {
            bytes = Arrays.copyOf(bytes, Math.max(bytes.length * 2, length + len));
        }
        System.arraycopy(src, off, bytes, length, len);
        length += len;
    }
}
