/*
 * Buffers writes to a file stream in a byte array borrowed from a Glide ArrayPool, writing the
 * array out whenever it fills and on flush. close flushes, closes the file stream even if the
 * flush throws, and then returns the array to the pool. Because buffer is null after that, the
 * stream must not be written again.
 */
package com.lorretec;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class PooledBufferedOutputStream extends OutputStream {
	public final OutputStream out;
	public final ArrayPool pool;
	public byte[] buffer;
	public int count;

	public PooledBufferedOutputStream(final FileOutputStream out, final ArrayPool pool) {
		this.out = out;
		this.pool = pool;
		// Capacity is taken from buffer.length below, not from the 65536 requested here.
		this.buffer = (byte[]) pool.get(65536, byte[].class);
	}

	@Override
	public void close() throws IOException {
		try {
			flush();
		} finally {
			out.close();
		}

		// The null check keeps a second close from returning the same array to the pool twice.
		if (buffer != null) {
			pool.put(buffer);
			buffer = null;
		}
	}

	@Override
	public void flush() throws IOException {
		if (count > 0) {
			out.write(buffer, 0, count);
			count = 0;
		}
		out.flush();
	}

	@Override
	public void write(final int b) throws IOException {
		// Stores the byte first and writes out only once the array is exactly full, so a single
		// call never writes more than one buffer.
		buffer[count++] = (byte) b;

		if (count == buffer.length && count > 0) {
			out.write(buffer, 0, count);
			count = 0;
		}
	}

	@Override
	public void write(final byte[] b) throws IOException {
		write(b, 0, b.length);
	}

	@Override
	public void write(final byte[] bytes, final int offset, final int length) throws IOException {
		int pos = 0;
		do {
			final int remaining = length - pos;
			final int srcPos = offset + pos;

			// With nothing buffered and at least a whole buffer's worth left, the rest goes
			// straight to the file and skips the copy. With a 65536-byte buffer, a 100000-byte
			// write on an empty buffer passes through in one call.
			if (count == 0 && remaining >= buffer.length) {
				out.write(bytes, srcPos, remaining);
				break;
			}

			// Otherwise it copies what fits. With count 60000 and 10000 bytes remaining, 5536 are
			// copied and the full buffer is written out. The next round then sees count 0 and
			// buffers the last 4464.
			final int copyLength = Math.min(remaining, buffer.length - count);
			System.arraycopy(bytes, srcPos, buffer, count, copyLength);
			count += copyLength;
			pos += copyLength;

			if (count == buffer.length && count > 0) {
				out.write(buffer, 0, count);
				count = 0;
			}
		} while (pos < length);
	}
}
