package com.lorretec;

import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.InputStream;

/**
 * Builds one model loader per type. Unknown types fall to the default branch.
 */
public final class LoaderFactoryProvider implements DecoderFactoryBase {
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
    public final ModelLoader build(final DecodeOptions factory) {
        switch (this.type) {
            default: {
                // The default branch and type 6 both build on the UrlModel-to-InputStream loader
                // but wrap it differently.
                return new DelegatingLoader(factory.createLoader(UrlModel.class, InputStream.class), 1);
            }
            case 6: {
                return new StreamLoader(factory.createLoader(UrlModel.class, InputStream.class));
            }
            case 5: {
                // Types 5, 4 and 3 wrap the Uri loader for InputStream, ParcelFileDescriptor and
                // AssetFileDescriptor respectively.
                return new DelegatingLoader(factory.createLoader(Uri.class, InputStream.class), 0);
            }
            case 4: {
                return new DelegatingLoader(factory.createLoader(Uri.class, ParcelFileDescriptor.class), 0);
            }
            case 3: {
                return new DelegatingLoader(factory.createLoader(Uri.class, AssetFileDescriptor.class), 0);
            }
            case 2: {
                return new SimpleLoader(0);
            }
            case 1: {
                // Types 1 and 0 differ only in the type passed to DriveTaskHandler.
                return new OpenerLoader(new DriveTaskHandler(this, 4), 0);
            }
            case 0: {
                return new OpenerLoader(new DriveTaskHandler(this, 3), 0);
            }
        }
    }
}
