/*
 * Lets a block reader report whether it is mid-block or between blocks.
 */
package com.lorretec;

/**
 * Where a Deflate64 decoder stands: between blocks, or inside a stored block.
 */
public enum DecodePhase {
    INITIAL,
    STORED
}
