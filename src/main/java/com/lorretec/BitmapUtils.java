/*
 * Lowercase hex digits, and a 64-char buffer that holds two chars per digest byte, shared by all
 * callers.
 */
package com.lorretec;

/**
 * Hex digits and the shared buffer that a SHA-256 digest (32 bytes, 64 hex chars) is written into.
 * Writers hold the buffer's lock while they fill and read it.
 */
public final class BitmapUtils {
    /**
     * Indexed by a 4-bit value from 0 to 15; for example, 10 gives 'a'.
     */
    public static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();
    public static final char[] HEX_BUFFER = new char[64];

    private BitmapUtils() {}
}
