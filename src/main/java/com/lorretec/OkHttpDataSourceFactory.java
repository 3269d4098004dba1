/*
 * Glide ModelLoaderFactory that builds loaders over an OkHttp Call.Factory. The factory is either
 * passed in or is a client shared by every default-constructed instance. build hands the stored
 * factory to each new OkHttpLoaderFactory, and teardown releases nothing.
 */
package com.lorretec;

import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public final class OkHttpDataSourceFactory implements ModelLoaderFactory {
    /**
     * Declared volatile so that the double-checked lock below publishes a fully built client to
     * other threads.
     */
    public static volatile OkHttpClient sharedClient;
    public final Call.Factory callFactory;

    public OkHttpDataSourceFactory() {
        this(getSharedClient());
    }

    // Lazily creates the client shared by all instances built without an explicit factory.
    private static OkHttpClient getSharedClient() {
        // The second null check inside the lock stops two threads that both saw null from each
        // creating a client.
        if (sharedClient == null) {
            synchronized (OkHttpDataSourceFactory.class) {
                if (sharedClient == null) {
                    sharedClient = new OkHttpClient();
                }
            }
        }
        return sharedClient;
    }

    @Override
    public final ModelLoader build(MultiModelLoaderFactory options) {
        return new OkHttpLoaderFactory(this.callFactory);
    }

    @Override
    public final void teardown() {
    }

    public OkHttpDataSourceFactory(Call.Factory factory) {
        this.callFactory = factory;
    }
}
