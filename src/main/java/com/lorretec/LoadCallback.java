/*
 * Callback for a Glide DataFetcher load, with one method for failure, one for a ready result
 * carrying two keys, and one for cancellation.
 */
package com.lorretec;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.data.DataFetcher;

public interface LoadCallback {
    void onLoadFailed(Key sourceKey, Exception exc, DataFetcher fetcher, DataSource dataOrigin);

    void onResourceReady(Key sourceKey, Object obj, DataFetcher fetcher, DataSource dataOrigin, Key sourceKey2);

    void onCancelled();
}
