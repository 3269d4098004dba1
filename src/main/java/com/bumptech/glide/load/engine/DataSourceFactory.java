package com.bumptech.glide.load.engine;

import com.bumptech.glide.util.pool.FactoryPools;

/** The decode-job pool's factory: each call builds a DecodeJob from the job factory's provider and pool. */
public final class DataSourceFactory implements FactoryPools.Factory {
    public final Engine.DecodeJobFactory source;

    public DataSourceFactory(Engine.DecodeJobFactory dataSource) {
        this.source = dataSource;
    }

    @Override
    public final Object create() {
        return new DecodeJob(this.source.diskCacheProvider, this.source.pool);
    }
}
