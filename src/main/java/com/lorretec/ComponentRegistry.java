/*
 * Each method forwards to the matching Registry register, append or replace call, so callers can
 * pass components in their own argument order. Order matters as it does in Glide: an appended
 * decoder, encoder or loader is tried after those already registered for the same classes, while
 * replaceLoader discards the earlier loaders for its model and data pair.
 */
package com.lorretec;

import com.bumptech.glide.Registry;
import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.data.DataRewinder;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

/** Glide's Registry, with the component registrations named as ActivityStack.registerGlideComponents calls them. */
public final class ComponentRegistry extends Registry {
    public void registerParser(ImageHeaderParser parser) {
        register(parser);
    }

    /** Appends a decoder of data into resources to the bucket. */
    public void append(ResourceDecoder decoder, Class dataClass, Class resourceClass, String bucket) {
        // Reorders the arguments into Glide's append(bucket, dataClass, resourceClass, decoder)
        // order.
        append(bucket, dataClass, resourceClass, decoder);
    }

    public void appendEncoder(Class dataClass, Encoder encoder) {
        // The unchecked casts let raw classes and components pass Glide's generic signatures; the
        // casts check nothing at run time.
        append((Class<Object>) dataClass, (Encoder<Object>) encoder);
    }

    public void appendLoader(Class modelClass, Class dataClass, ModelLoaderFactory factory) {
        append(modelClass, dataClass, factory);
    }

    public void appendResourceEncoder(Class resourceClass, ResourceEncoder encoder) {
        append((Class<Object>) resourceClass, (ResourceEncoder<Object>) encoder);
    }

    public void registerRewinder(DataRewinder.Factory factory) {
        register(factory);
    }

    public void registerTranscoder(Class resourceClass, Class transcodeClass, ResourceTranscoder transcoder) {
        register(resourceClass, transcodeClass, transcoder);
    }

    /** Puts the factory in place of every loader registered for the model and data classes. */
    public void replaceLoader(Class modelClass, Class dataClass, ModelLoaderFactory factory) {
        replace(modelClass, dataClass, factory);
    }
}
