package com.lorretec;

/**
 * An offset in the parse input with its 1-based line and column.
 */
public final class SourcePosition {
    public final int pos;
    public final int lineNumber;
    public final int columnNumber;

    public SourcePosition(int pos, int lineNumber, int columnNumber) {
        this.pos = pos;
        this.lineNumber = lineNumber;
        this.columnNumber = columnNumber;
    }

    @Override
    public String toString() {
        return lineNumber + "," + columnNumber + ":" + pos;
    }
}
