/*
 * Connects a ContentResolver to Glide's URI loading. As a ModelLoaderFactory, it builds a
 * UriLoader that calls back into this same object as its LocalUriFetcherFactory. The variant
 * number then picks which local-URI fetcher reads the content. The resolver and variant are fixed
 * at construction and shared by both build methods.
 */
package com.lorretec;

import android.net.Uri;
import com.bumptech.glide.load.data.AssetFileDescriptorLocalUriFetcher;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.FileDescriptorLocalUriFetcher;
import com.bumptech.glide.load.data.StreamLocalUriFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.UriLoader;

import android.content.ContentResolver;

public final class ResolverFactory implements ModelLoaderFactory, UriLoader.LocalUriFetcherFactory {

    public final int variant;
    public final ContentResolver resolver;

    /**
     * The constructor takes the resolver first and the variant second.
     */
    public ResolverFactory(ContentResolver contentResolver, int i) {
        this.variant = i;
        this.resolver = contentResolver;
    }

    @Override
    public final ModelLoader build(MultiModelLoaderFactory options) {
        // Every branch returns the same UriLoader(this). The variant only changes the result
        // later, in build(Uri).
        switch (this.variant) {
            case 0: {
                return new UriLoader(this);
            }
            case 1: {
                return new UriLoader(this);
            }
            default: {
                return new UriLoader(this);
            }
        }
    }

    /**
     * Nothing is held beyond the resolver reference, so there is nothing to release.
     */
    @Override
    public final void teardown() {
    }

    /** The fetcher UriLoader asks for: 0 an AssetFileDescriptor, 1 a ParcelFileDescriptor, other variants an InputStream. */
    @Override
    public final DataFetcher build(Uri uri) {
        switch (this.variant) {
            case 0:
                return new AssetFileDescriptorLocalUriFetcher(this.resolver, uri);
            case 1:
                return new FileDescriptorLocalUriFetcher(this.resolver, uri);
            default:
                return new StreamLocalUriFetcher(this.resolver, uri);
        }
    }
}
