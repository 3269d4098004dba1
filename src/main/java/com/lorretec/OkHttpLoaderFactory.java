/*
 * Glide model loader that fetches a GlideUrl through an OkHttp Call.Factory. buildLoadData pairs
 * the URL, used as the key, with an OkHttpStreamFetcher that runs the request, and handles accepts
 * every model.
 */
package com.lorretec;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.integration.okhttp3.OkHttpStreamFetcher;
import com.bumptech.glide.load.model.GlideUrl;

import okhttp3.Call;

public final class OkHttpLoaderFactory implements ModelLoader {
    public final Call.Factory callFactory;

    public OkHttpLoaderFactory() {
        // With no arguments, the loader borrows the callFactory of a new OkHttpDataSourceFactory.
        this(new OkHttpDataSourceFactory().callFactory);
    }

    public OkHttpLoaderFactory(Call.Factory factory) {
        this.callFactory = factory;
    }

    @Override
    public final LoadData buildLoadData(Object model, int width, int height, Options options) {
        // A model that is not a GlideUrl throws ClassCastException here; width, height and options
        // are not used.
        GlideUrl url = (GlideUrl) model;
        return new LoadData(url, new OkHttpStreamFetcher(this.callFactory, url));
    }

    @Override
    public final boolean handles(java.lang.Object model) {
        // The cast throws for other model types instead of letting the method return false.
        GlideUrl url = (GlideUrl) model;
        return true;
    }
}
