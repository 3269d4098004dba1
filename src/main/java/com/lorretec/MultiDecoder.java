/*
 * Implements ResourceDecoder as three decoders chosen by type, with delegate and extra cast per
 * type. Type 0 expects a ResourceDecoder and Resources, type 1 a ResourceDrawableDecoder and a
 * BitmapPool, and other types a Downsampler and an ArrayPool. canDecode and decode switch on the
 * same type, so a constructor argument of the wrong kind fails with ClassCastException on first
 * use.
 */
package com.lorretec;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.bumptech.glide.load.resource.drawable.DrawableResource;
import com.bumptech.glide.load.resource.drawable.ResourceDrawableDecoder;
import com.bumptech.glide.util.MarkEnforcingInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;

/**
 * Type 0 wraps another decoder's result with Resources. Type 1 turns android.resource Uris into a
 * drawable and converts it. Any other type decodes an InputStream through Glide's Downsampler.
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
                // Only the scheme is checked, so any android.resource Uri is accepted whatever its
                // path.
                return "android.resource".equals(uri.getScheme());
            }
            default: {
                final InputStream inputStream = (InputStream)data;
                ((Downsampler)this.delegate).getClass();
                return true;
            }
            case 0: {
                // Type 0 leaves the decision wholly to the wrapped decoder.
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
                final Resource drawableResource = ((ResourceDrawableDecoder)this.delegate).decode(uri, width, height, options);
                // A null drawable result returns null instead of calling the converter.
                if (drawableResource != null) {
                    wrapper = DrawableConverter.convert((BitmapPool)this.extra, (Drawable)((DrawableResource)drawableResource).get(), width, height);
                }
                return wrapper;
            }
            default: {
                final InputStream inputStream = (InputStream)data;
                // A stream that is already a RecyclableBufferedInputStream is used as is and left
                // for its creator to release. Otherwise a new one is built with the array pool,
                // and ownsStream marks it for release in the finally block.
                final boolean isBuffered = inputStream instanceof RecyclableBufferedInputStream;
                boolean ownsStream = false;
                RecyclableBufferedInputStream bufferedStream;
                if (isBuffered) {
                    bufferedStream = (RecyclableBufferedInputStream)inputStream;
                }
                else {
                    bufferedStream = new RecyclableBufferedInputStream(inputStream, (ArrayPool)this.extra);
                    ownsStream = true;
                }
                // PooledStream objects are reused from a shared deque. Polling under its lock
                // keeps two concurrent decodes from taking the same instance, and a fresh one is
                // made when the deque is empty.
                final ArrayDeque pool = PooledStream.POOL;
                PooledStream pooled;
                synchronized (pool) {
                    pooled = (PooledStream)pool.poll();
                }
                if (pooled == null) {
                    pooled = new PooledStream();
                }
                pooled.wrapped = bufferedStream;
                // Glide's MarkEnforcingInputStream wraps the pooled stream so reads cannot run
                // past a mark's limit.
                final MarkEnforcingInputStream streamSource = new MarkEnforcingInputStream(pooled);
                final DecodeCallbacks callbacks = new DecodeCallbacks(bufferedStream, pooled, 11);
                try {
                    final Downsampler downsampler = (Downsampler)this.delegate;
                    // Glide builds the header-reading image reader over the stream from its parsers and array pool.
                    final Resource bitmap = downsampler.decode(streamSource, width, height, options, callbacks);
                    // A null bitmap passes through as null; otherwise it is wrapped in a
                    // ResourceWrapper.
                    return bitmap == null ? null : new ResourceWrapper(bitmap);
                }
                finally {
                    // The pooled wrapper is released whether decoding succeeds or throws.
                    pooled.release();
                    if (ownsStream) {
                        bufferedStream.release();
                    }
                }
            }
            case 0: {
                // The delegate's result is wrapped together with Resources; null passes through as
                // null.
                final RecyclableResource decode = ((ResourceDecoder)this.delegate).decode(data, width, height, options);
                if (decode != null) {
                    return new ResourceWrapper((Resources)this.extra, decode);
                }
                return null;
            }
        }
    }
}
