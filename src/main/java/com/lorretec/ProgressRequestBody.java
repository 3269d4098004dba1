/*
 * Wraps another RequestBody, passing its length and media type through unchanged. When sending, it
 * writes the wrapped body through a CountingSink built from this body and the real sink.
 */
package com.lorretec;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.Okio;

/**
 * Request body that wraps another one.
 */
public final class ProgressRequestBody extends RequestBody {
    public static final int OFFSET_NONE = 0;

    public final RequestBody body;

    public final LifecycleListener listener;

    public ProgressRequestBody(RequestBody requestBody, LifecycleListener progressListener) {
        this.body = requestBody;
        this.listener = progressListener;
    }

    @Override
    public final long contentLength() {
        // An IOException from the wrapped body goes to AppUtils.handleError and is reported as -1,
        // which OkHttp treats as an unknown length.
        try {
            return this.body.contentLength();
        } catch (IOException exception) {
            AppUtils.handleError(exception);
            return -1L;
        }
    }

    @Override
    public final MediaType contentType() {
        return this.body.contentType();
    }

    @Override
    public final void writeTo(BufferedSink sink) throws IOException {
        // The wrapped body writes into a buffer over the CountingSink. The flush then pushes the
        // bytes still held in that buffer on to the real sink; without it, the end of the body
        // could stay unsent.
        BufferedSink pipe = Okio.buffer(new CountingSink(this, sink));

        this.body.writeTo(pipe);
        pipe.flush();
    }
}
