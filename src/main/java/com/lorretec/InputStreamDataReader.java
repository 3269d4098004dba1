/*
 * Reads big-endian numbers, blocks of bytes and skips from a wrapped InputStream, and throws
 * EndOfStreamException when a read hits the end before getting any data. readShort supplies one
 * unsigned byte at a time, and readInt combines two of those calls.
 */
package com.lorretec;

import java.io.IOException;
import java.io.InputStream;

public final class InputStreamDataReader implements StreamReader {
    public final InputStream stream;

    public InputStreamDataReader(InputStream in) {
        this.stream = in;
    }

    @Override
    public final int readInt() throws IOException {
        // Big-endian: the first byte read is the high byte
        return (((short) readShort()) << 8) | ((short) readShort());
    }

    @Override
    public final short readShort() throws IOException {
        // InputStream.read yields 0..255 or -1, so the returned short is never negative, and -1
        // means the stream has ended.
        int b = this.stream.read();
        if (b != -1) {
            return (short) b;
        }
        throw new EndOfStreamException();
    }

    @Override
    public final int read(byte[] buffer, int byteCount) throws IOException {
        int totalBytesRead = 0;
        int bytesRead = 0;
        // Loops because a single stream read may return fewer bytes than were asked for.
        while (totalBytesRead < byteCount && (bytesRead = this.stream.read(buffer, totalBytesRead, byteCount - totalBytesRead)) != -1) {
            totalBytesRead += bytesRead;
        }
        // Throws only when the end came before any byte was read. A short read at the end returns
        // the partial count, and byteCount 0 returns 0.
        if (totalBytesRead != 0 || bytesRead != -1) {
            return totalBytesRead;
        }
        throw new EndOfStreamException();
    }

    @Override
    public final long skip(long total) throws IOException {
        if (total < 0) {
            return 0L;
        }
        long remaining = total;
        while (remaining > 0) {
            long skipped = this.stream.skip(remaining);
            // InputStream.skip may return 0 before the end, so one byte is read to tell a real end
            // apart from a stalled skip.
            if (skipped <= 0) {
                if (this.stream.read() == -1) {
                    break;
                }
                remaining--;
            } else {
                remaining -= skipped;
            }
        }
        // Negative totals return 0. Otherwise this is the number of bytes actually skipped, which
        // is less than total only if the stream ended.
        return total - remaining;
    }
}
