package com.lorretec;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.List;

/**
 * Type 0 wraps another decoder's result with Resources. Type 1 turns android.resource Uris into a
 * drawable and converts it. Any other type decodes an InputStream through ImageDownsampler.
 */
public final class MultiDecoder implements ResourceDecoder {
    public final int type;
    public final Object extra;
    public final Object delegate;

    public MultiDecoder(final Resources resources, final ResourceDecoder decoder) {
        this.type = 0;
        this.extra = resources;
        this.delegate = decoder;
    }

    public MultiDecoder(final Object delegate, final Object extra, final int type) {
        this.type = type;
        this.delegate = delegate;
        this.extra = extra;
    }

    @Override
    public final boolean canDecode(final Object data, final Options options) throws IOException {
        switch (this.type) {
            case 1: {
                final Uri uri = (Uri)data;
                // Only android.resource Uris are accepted.
                return "android.resource".equals(uri.getScheme());
            }
            default: {
                // getClass() only forces a null check on the downsampler; every stream is
                // accepted.
                final InputStream inputStream = (InputStream)data;
                ((ImageDownsampler)this.delegate).getClass();
                return true;
            }
            case 0: {
                return ((ResourceDecoder)this.delegate).canDecode(data, options);
            }
        }
    }

    @Override
    public final RecyclableResource decode(final Object data, final int width, final int height, final Options options) throws IOException {
        final int kind = this.type;
        ResourceWrapper wrapper = null;
        switch (kind) {
            case 1: {
                final Uri uri = (Uri)data;
                final RecyclableResource drawableResource = ((UriDrawableDecoder)this.delegate).decodeUri(uri, options);
                // If the Uri decoder gives null, null is returned and no conversion is done.
                if (drawableResource != null) {
                    wrapper = DrawableConverter.convert((BitmapPool)this.extra, (Drawable)((DrawableResource)drawableResource).get(), width, height);
                }
                return wrapper;
            }
            default: {
                final InputStream inputStream = (InputStream)data;
                final boolean isBuffered = inputStream instanceof BufferedStream;
                boolean ownsStream = false;
                BufferedStream bufferedStream;
                // An existing BufferedStream is reused and left to its owner. Only a stream
                // created here is released afterwards.
                if (isBuffered) {
                    bufferedStream = (BufferedStream)inputStream;
                }
                else {
                    bufferedStream = new BufferedStream(inputStream, (ArrayPool)this.extra);
                    ownsStream = true;
                }
                final ArrayDeque pool = PooledStream.POOL;
                PooledStream pooled;
                // The pool is shared static state, so polling is synchronized. An empty pool
                // yields a fresh wrapper.
                synchronized (pool) {
                    pooled = (PooledStream)pool.poll();
                }
                if (pooled == null) {
                    pooled = new PooledStream();
                }
                pooled.wrapped = bufferedStream;
                final StreamSource streamSource = new StreamSource(pooled);
                final DecodeCallbacks callbacks = new DecodeCallbacks(bufferedStream, pooled, 11);
                try {
                    final ImageDownsampler downsampler = (ImageDownsampler)this.delegate;
                    final List parsers = downsampler.parsers;
                    final ArrayPool arrayPool = downsampler.arrayPool;
                    return downsampler.decode(new StreamImageReader(arrayPool, streamSource, parsers), width, height, options, callbacks);
                }
                finally {
                    // Returns the pooled wrapper and releases an owned buffer even when decoding
                    // throws.
                    pooled.release();
                    if (ownsStream) {
                        bufferedStream.release();
                    }
                }
            }
            case 0: {
                final RecyclableResource decode = ((ResourceDecoder)this.delegate).decode(data, width, height, options);
                if (decode != null) {
                    // Wraps the inner result with the Resources. A null result passes through as
                    // null.
                    return new ResourceWrapper((Resources)this.extra, decode);
                }
                return null;
            }
        }
    }
}
