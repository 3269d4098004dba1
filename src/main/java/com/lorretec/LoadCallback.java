package com.lorretec;

/**
 * Reports one of three outcomes: failure, a ready resource, or cancellation.
 */
public interface LoadCallback {
    void onLoadFailed(SourceKey sourceKey, Exception exc, Fetcher fetcher, DataOrigin dataOrigin);

    void onResourceReady(SourceKey sourceKey, Object obj, Fetcher fetcher, DataOrigin dataOrigin, SourceKey sourceKey2);

    void onCancelled();
}
