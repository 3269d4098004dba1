package com.lorretec;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.util.ByteBufferUtil;

import android.graphics.ImageDecoder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Kind 0 decodes from a ByteBuffer. Any other kind reads an InputStream into a buffer first. obj
 * must match the kind, or the cast throws.
 */
public final class ImageResourceDecoder implements ResourceDecoder {
    public final int kind;

    public final ImageSourceDecoder decoder;

    public ImageResourceDecoder(int kind) {
        this.kind = kind;
        if (kind != 1) {
            this.decoder = new ImageSourceDecoder();
        } else {
            this.decoder = new ImageSourceDecoder();
        }
    }

    @Override
    public final RecyclableResource decode(Object obj, int i2, int i3, Options options) throws IOException {
        switch (this.kind) {
            case 0:
                return this.decoder.decode(ImageDecoder.createSource((ByteBuffer) obj), i2, i3, options);
            default:
                return this.decoder.decode(ImageDecoder.createSource(ByteBufferUtil.fromStream((InputStream) obj)), i2, i3, options);
        }
    }

    @Override
    public final boolean canDecode(Object obj, Options options) {
        // Accepts every input of the expected type. A wrong type throws ClassCastException rather
        // than returning false.
        switch (this.kind) {
            case 0:
                ByteBuffer byteBuffer = (ByteBuffer) obj;
                return true;
            default:
                InputStream inputStream = (InputStream) obj;
                return true;
        }
    }
}
