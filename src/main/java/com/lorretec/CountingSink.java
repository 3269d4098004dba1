/*
 * Wraps the request body's sink so each write first reaches the real sink, then adds to a running
 * total that is reported with the body's full length.
 */
package com.lorretec;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSink;
import okio.Sink;

/** Counts the bytes written through it and reports them to the body's listener. */
public final class CountingSink extends ForwardingSink {
    public final ProgressRequestBody body;
    public long written;

    public CountingSink(ProgressRequestBody body, Sink sink) {
        super(sink);
        this.body = body;
    }

    @Override
    public void write(Buffer source, long byteCount) throws IOException {
        super.write(source, byteCount);
        // Counted after the write succeeds: writes of 8192 and then 100 bytes report 8192 and then
        // 8292.
        written += byteCount;
        if (body.listener != null) body.listener.onProgress(written, body.contentLength());
    }
}
