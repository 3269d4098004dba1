/*
 * Passes every stream call to wrapped and records any IOException from read, reset or skip, so its
 * owner can later check with getException() whether reading really worked. wrapped must be set
 * before any call, since every method dereferences it. release() must come only after getException
 * has been checked, because release clears it.
 */
package com.lorretec;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;

/**
 * Glide's exception pass-through stream, pooled: it reads through to the wrapped stream but keeps
 * the last IOException it saw, so a decoder that swallows read errors (BitmapFactory) can still be
 * failed afterwards. Instances come from POOL and go back on release().
 */
public final class PooledStream extends InputStream {
    /**
     * A raw deque shared by all threads. release offers to it under its own lock, so code taking
     * from it must lock it the same way.
     */
    public static final ArrayDeque POOL = new ArrayDeque();
    public InputStream wrapped;
    public IOException exception;

    /**
     * Null unless a wrapped read, reset or skip threw since the last release; only the latest
     * exception is kept.
     */
    public IOException getException() {
        return exception;
    }

    public void release() {
        // Both fields are cleared before the instance is offered, so a reused instance starts with
        // no old exception and no reference to the old stream.
        exception = null;
        wrapped = null;
        synchronized (POOL) {
            POOL.offer(this);
        }
    }

    @Override
    public int available() throws IOException {
        return wrapped.available();
    }

    @Override
    public void close() throws IOException {
        // Failures of close, and of available, are passed on but not recorded in exception; only
        // read, reset and skip record them.
        wrapped.close();
    }

    @Override
    public void mark(int readLimit) {
        wrapped.mark(readLimit);
    }

    @Override
    public boolean markSupported() {
        return wrapped.markSupported();
    }

    @Override
    public int read() throws IOException {
        try {
            return wrapped.read();
        } catch (IOException e) {
            // The exception is both kept and rethrown, so the direct caller still sees it.
            exception = e;
            throw e;
        }
    }

    @Override
    public int read(byte[] buffer, int off, int len) throws IOException {
        try {
            return wrapped.read(buffer, off, len);
        } catch (IOException e) {
            exception = e;
            throw e;
        }
    }

    @Override
    public synchronized void reset() throws IOException {
        try {
            wrapped.reset();
        } catch (IOException e) {
            exception = e;
            throw e;
        }
    }

    @Override
    public long skip(long n) throws IOException {
        try {
            return wrapped.skip(n);
        } catch (IOException e) {
            exception = e;
            throw e;
        }
    }
}
