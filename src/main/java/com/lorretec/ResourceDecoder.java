/*
 * Extends Glide's ResourceDecoder with its own methods, mapping handles onto canDecode so
 * implementers only write canDecode and decode.
 */
package com.lorretec;

import com.bumptech.glide.load.Options;

import java.io.IOException;

public interface ResourceDecoder extends com.bumptech.glide.load.ResourceDecoder {
    default boolean handles(Object source, Options options) throws IOException { return canDecode(source, options); }

    RecyclableResource decode(Object source, int width, int height, Options options) throws IOException;

    boolean canDecode(Object source, Options options) throws IOException;
}
