/*
 * Pairs a start and an end position. toString joins the two with a dash, so a tag on the first
 * line spanning offsets 0 to 5 prints 1,1:0-1,6:5.
 */
package com.lorretec;

/**
 * Where a node's start or end tag lies in the input; stored on the node as an internal attribute
 * under START_KEY or END_KEY.
 */
public final class SourceRange {
    public static final String START_KEY = "sourceRange.start";
    public static final String END_KEY = "sourceRange.end";

    public final SourcePosition start;
    public final SourcePosition end;

    public SourceRange(SourcePosition start, SourcePosition end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public String toString() {
        return start + "-" + end;
    }
}
