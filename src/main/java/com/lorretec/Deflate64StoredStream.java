/*
 * Reads one stored, uncompressed Deflate64 block of a fixed length from the decoder. Bytes still
 * cached in the decoder's bit reader are taken one at a time through readBits. Once that cache is
 * empty, bytes are read in bulk straight from the input. Every byte handed out is also added to
 * the decoder's sliding window memory. getState reports STORED until length bytes have been read,
 * then INITIAL.
 */
package com.lorretec;

import java.io.EOFException;
import java.io.IOException;

public final class Deflate64StoredStream extends DecoderState {
    /**
     * length of the stored stream
     */
    public final long length;

    /**
     * bytes read so far
     */
    public long bytesRead;

    public final Deflate64Decoder source;

    public Deflate64StoredStream(Deflate64Decoder source, long end) {
        super(0);
        this.source = source;
        this.length = end;
    }

    @Override
    public final boolean hasRemaining() {
        return this.bytesRead < this.length;
    }

    @Override
    public final int read(final byte[] buffer, final int offset, final int count) throws IOException {
        int done = 0;
        if (count == 0) {
            return 0;
        }

        // Reads are capped at what is left of the block, and that capped count is returned. Once
        // the block is used up this returns 0, not -1, and a premature end of input throws
        // EOFException.
        final int bytesToRead = (int) Math.min(this.length - this.bytesRead, count);

        int chunk;
        for (; done < bytesToRead; done += chunk) {
            final SlidingWindow memory = this.source.memory;
            if (this.source.reader.bitsCached() > 0) {
                // Bits still buffered in the bit reader are consumed one byte at a time.
                final byte b = (byte) this.source.readBits(Byte.SIZE);
                memory.add(b);
                buffer[offset + done] = b;
                chunk = 1;
            } else {
                final int start = offset + done;
                chunk = this.source.input.read(buffer, start, bytesToRead - done);
                if (chunk == -1) {
                    throw new EOFException("Truncated Deflate64 Stream");
                }
                for (int i = start; i < start + chunk; i++) {
                    memory.add(buffer[i]);
                }
            }
            this.bytesRead += chunk;
        }

        return bytesToRead;
    }

    @Override
    public final int available() throws IOException {
        // Counts only whole cached bytes, capped at what remains of the block: 20 available bits
        // give 2.
        return (int) Math.min(this.length - this.bytesRead, this.source.reader.bitsAvailable() / 8);
    }

    @Override
    public final DecodePhase getState() {
        return this.bytesRead >= this.length ? DecodePhase.INITIAL : DecodePhase.STORED;
    }

}
