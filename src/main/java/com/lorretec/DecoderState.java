/*
 * Common shape of a Deflate64 block reader: callers ask how much is buffered, which phase it is
 * in, and whether bytes remain, then read into a buffer.
 */
package com.lorretec;

import java.io.IOException;

/**
 * The reader of one Deflate64 block (Deflate64StoredStream for a stored block).
 */
public abstract class DecoderState {
    public final int kind;

    protected DecoderState(int kind) {
        this.kind = kind;
    }

    public abstract int available() throws IOException;

    public abstract DecodePhase getState();

    public abstract boolean hasRemaining();

    public abstract int read(byte[] buffer, int offset, int count) throws IOException;
}
