/*
 * An immutable pair of a buffer time and its display label.
 */
package com.lorretec;

/** One choice of the player's maximum buffer time: its value in ms and its label. */
public final class BufferOption {
    public final int value;
    public final String label;

    public BufferOption(int value, String label) {
        this.value = value;
        this.label = label;
    }
}
