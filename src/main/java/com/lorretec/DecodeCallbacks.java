/*
 * Hooks that the downsampler calls around one decode of a buffered stream: first when the image
 * bounds are known, then when the bitmap is ready. Both hooks work on the two streams passed in at
 * construction.
 */
package com.lorretec;

import android.graphics.Bitmap;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import java.io.IOException;

/**
 * The downsampler's callbacks for a stream of unknown origin (Glide keeps these internal to its
 * stream decoder). Once the bounds are read the buffer's mark limit is fixed so the stream can be
 * rewound for the decode; after the decode a read error the platform decoder swallowed fails the
 * load, and a bitmap decoded from the broken stream goes back to the pool.
 */
public final class DecodeCallbacks implements Downsampler.DecodeCallbacks {
    public final RecyclableBufferedInputStream bufferedStream;
    public final PooledStream exceptionStream;

    /** kind 11 is the stream decoder's callbacks, the only ones called here. */
    public DecodeCallbacks(RecyclableBufferedInputStream bufferedStream, PooledStream exceptionStream, int kind) {
        this.bufferedStream = bufferedStream;
        this.exceptionStream = exceptionStream;
    }

    @Override
    public void onObtainBounds() {
        // Called after the bounds pass and before the full decode reads the stream again.
        bufferedStream.fixMarkLimit();
    }

    @Override
    public void onDecodeComplete(BitmapPool bitmapPool, Bitmap downsampled) throws IOException {
        // A non-null exception means the stream failed while the decoder was reading it.
        IOException streamException = exceptionStream.getException();
        if (streamException != null) {
            if (downsampled != null) {
                // Handing the bitmap back first keeps it in the pool; the throw then discards the
                // result.
                bitmapPool.put(downsampled);
            }
            throw streamException;
        }
    }
}
