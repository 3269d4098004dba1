/*
 * Adapts Glide input into an android.graphics.ImageDecoder source and hands decoding to
 * ImageSourceDecoder with the requested width, height and options.
 */
package com.lorretec;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.util.ByteBufferUtil;

import android.graphics.ImageDecoder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Kind 0 decodes from a ByteBuffer. Any other kind reads an InputStream into a buffer first. source
 * must match the kind, or the cast throws.
 */
public final class ImageResourceDecoder implements ResourceDecoder {
    public final int kind;

    public final ImageSourceDecoder decoder;

    /**
     * Both branches build the same decoder type, so kind affects only how decode and canDecode
     * treat the source.
     */
    public ImageResourceDecoder(int kind) {
        this.kind = kind;
        if (kind != 1) {
            this.decoder = new ImageSourceDecoder();
        } else {
            this.decoder = new ImageSourceDecoder();
        }
    }

    @Override
    public final RecyclableResource decode(Object source, int width, int height, Options options) throws IOException {
        switch (this.kind) {
            case 0:
                return this.decoder.decode(ImageDecoder.createSource((ByteBuffer) source), width, height, options);
            default:
                // The whole stream is read into memory by ByteBufferUtil.fromStream before a
                // source is created, so large inputs cost their full size in memory.
                return this.decoder.decode(ImageDecoder.createSource(ByteBufferUtil.fromStream((InputStream) source)), width, height, options);
        }
    }

    @Override
    public final boolean canDecode(Object source, Options options) {
        switch (this.kind) {
            case 0:
                ByteBuffer byteBuffer = (ByteBuffer) source;
                return true;
            default:
                InputStream inputStream = (InputStream) source;
                return true;
        }
    }
}
