package com.lorretec;

import okhttp3.Call;

public final class OkHttpLoaderFactory implements ModelLoader {
    public final Call.Factory callFactory;

    public OkHttpLoaderFactory(Call.Factory factory) {
        this.callFactory = factory;
    }

    @Override
    public final LoadData load(Object obj, int i, int i2, Options options) {
        ImageUrl url = (ImageUrl) obj;
        // Width, height and options are ignored; each fetcher shares the one call factory.
        return new LoadData(url, new OkHttpFetcher(this.callFactory, url));
    }

    @Override
    public final boolean handles(java.lang.Object obj) {
        ImageUrl url = (ImageUrl) obj;
        return true;
    }
}
