package com.lorretec;

import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.model.ByteArrayLoader;
import com.bumptech.glide.load.model.ByteBufferFileLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.StringLoader;
import com.bumptech.glide.load.model.UrlUriLoader;
import com.bumptech.glide.load.model.stream.UrlLoader;

import java.io.InputStream;

/**
 * Builds one model loader per type. Unknown types fall to the default branch. Models: byte[] for
 * types 0 (to ByteBuffer) and 1 (to InputStream), File for 2, String for 3-5, Uri for 6, URL otherwise.
 */
public final class LoaderFactoryProvider implements ModelLoaderFactory {
    public final int type;

    public LoaderFactoryProvider(final int type) {
        this.type = type;
    }

    /**
     * Nothing to release here.
     */
    @Override
    public final void teardown() {
    }

    @Override
    public final ModelLoader build(final MultiModelLoaderFactory factory) {
        switch (this.type) {
            default: {
                // The default branch and type 6 both build on the GlideUrl-to-InputStream loader
                // but wrap it differently.
                return new UrlLoader(factory.build(GlideUrl.class, InputStream.class));
            }
            case 6: {
                return new UrlUriLoader(factory.build(GlideUrl.class, InputStream.class));
            }
            case 5: {
                // Types 5, 4 and 3 wrap the Uri loader for InputStream, ParcelFileDescriptor and
                // AssetFileDescriptor respectively.
                return new StringLoader(factory.build(Uri.class, InputStream.class));
            }
            case 4: {
                return new StringLoader(factory.build(Uri.class, ParcelFileDescriptor.class));
            }
            case 3: {
                return new StringLoader(factory.build(Uri.class, AssetFileDescriptor.class));
            }
            case 2: {
                return new ByteBufferFileLoader();
            }
            case 1: {
                // Types 1 and 0 differ only in the type passed to DriveTaskHandler.
                return new ByteArrayLoader(new DriveTaskHandler(this, 4));
            }
            case 0: {
                return new ByteArrayLoader(new DriveTaskHandler(this, 3));
            }
        }
    }
}
