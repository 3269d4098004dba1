/*
 * A circular history: add overwrites the oldest byte at head, then advances head.
 */
package com.lorretec;

/**
 * The last bytes a Deflate64 decoder produced (64 KiB), which back-references copy from.
 */
public final class SlidingWindow {
    public final byte[] memory = new byte[1 << 16];
    public int head;

    public void add(byte b) {
        memory[head] = b;
        // The mask works because the length is a power of two, so head 65535 wraps to 0.
        head = (head + 1) & (memory.length - 1);
    }
}
