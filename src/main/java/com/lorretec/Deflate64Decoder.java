/*
 * Bundles what a Deflate64 block reader needs: bits are read least significant first, and decoded
 * bytes are kept in the window.
 */
package com.lorretec;

import org.apache.commons.compress.utils.BitInputStream;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteOrder;

/**
 * A Deflate64 decoder's input: the raw stream, a little-endian bit reader over it, and the
 * sliding window of decoded bytes.
 */
public final class Deflate64Decoder {
    public final InputStream input;
    public final BitInputStream reader;
    public final SlidingWindow memory = new SlidingWindow();

    public Deflate64Decoder(InputStream input) {
        this.input = input;
        this.reader = new BitInputStream(input, ByteOrder.LITTLE_ENDIAN);
    }

    public long readBits(int numBits) throws IOException {
        long bits = reader.readBits(numBits);
        // The bit reader answers -1 at the end of input. Turning that into an exception means
        // callers never receive a negative value as data.
        if (bits < 0) {
            throw new EOFException("Truncated Deflate64 Stream");
        }
        return bits;
    }
}
