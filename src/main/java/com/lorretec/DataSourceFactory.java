package com.lorretec;

public final class DataSourceFactory implements Factory {
    public final SourceSpec source;

    public DataSourceFactory(SourceSpec dataSource) {
        this.source = dataSource;
    }

    @Override
    public final Object create() {
        SourceSpec dataSource = this.source;
        return new SourceInstance(dataSource.first, dataSource.second);
    }
}
