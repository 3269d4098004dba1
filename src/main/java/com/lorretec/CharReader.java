/*
 * Walks a string forward for a parser: callers peek with current and matches, then consume up to a
 * delimiter, and every consume moves the shared read position past what it returns. The
 * constructor records every newline offset in a sorted array, so lineNumber and columnNumber can
 * map any offset to a line and column by binary search without rescanning the text.
 */
package com.lorretec;

import java.util.Arrays;

/**
 * The parse input as a string with a read position; it knows where each line starts, so an offset
 * can be turned into a 1-based line and column.
 */
public final class CharReader {
    private final String input;
    private final int[] newlines;
    private int pos;

    public CharReader(String input) {
        this.input = input;
        // Collects newline offsets into an array that doubles from 16 when full, then trims it to
        // the exact count so binarySearch sees only real entries.
        int[] found = new int[16];
        int count = 0;
        for (int i = input.indexOf('\n'); i != -1; i = input.indexOf('\n', i + 1)) {
            if (count == found.length) found = Arrays.copyOf(found, count * 2);
            found[count++] = i;
        }
        this.newlines = Arrays.copyOf(found, count);
    }

    public int pos() {
        return pos;
    }

    public boolean isEmpty() {
        return pos >= input.length();
    }

    /**
     * Throws StringIndexOutOfBoundsException at the end of input, so callers check isEmpty first.
     */
    public char current() {
        return input.charAt(pos);
    }

    public void advance(int count) {
        // Clamps at the input length, so advancing past the end leaves the reader empty rather
        // than out of range.
        pos = Math.min(input.length(), pos + count);
    }

    public boolean matches(String seq) {
        return input.startsWith(seq, pos);
    }

    public boolean matchesIgnoreCase(String seq) {
        return input.regionMatches(true, pos, seq, 0, seq.length());
    }

    /** Reads up to (not including) seq, or to the end of input. */
    public String consumeTo(String seq) {
        int end = input.indexOf(seq, pos);
        return consumeUntil(end == -1 ? input.length() : end);
    }

    public String consumeToIgnoreCase(String seq) {
        // Tries a case-insensitive match at each offset from pos; an empty seq matches at once and
        // returns an empty string.
        int end = pos;
        while (end < input.length() && !input.regionMatches(true, end, seq, 0, seq.length())) end++;
        return consumeUntil(end);
    }

    /** Reads up to the first of the given characters or whitespace, or to the end of input. */
    public String consumeToAnyOrWhitespace(String chars) {
        int end = pos;
        while (end < input.length() && chars.indexOf(input.charAt(end)) == -1 && !Character.isWhitespace(input.charAt(end))) end++;
        return consumeUntil(end);
    }

    public void skipWhitespace() {
        while (!isEmpty() && Character.isWhitespace(current())) pos++;
    }

    private String consumeUntil(int end) {
        String s = input.substring(pos, end);
        pos = end;
        return s;
    }

    public int lineNumber(int offset) {
        int i = Arrays.binarySearch(newlines, offset);
        return (i >= 0 ? i : -i - 1) + 1;
    }

    public int columnNumber(int offset) {
        int line = lineNumber(offset);
        int lineStart = line == 1 ? 0 : newlines[line - 2] + 1;
        return offset - lineStart + 1;
    }
}
