/*
 * Default methods let implementers skip the parts they do not need. parseResponse turns the
 * response into the result object and onProgress ignores upload progress, so only the four outcome
 * callbacks must be written.
 */
package com.lorretec;

import okhttp3.Response;

/**
 * The callback of an HttpRequest: it converts the response (on the request's thread), then gets
 * onSuccess, onError or onEvent (a cached result) and onStop after each, on the main thread;
 * onProgress reports bytes of an upload.
 */
public interface LifecycleListener {
    /** By default, the response body as a string (null without one). */
    default Object parseResponse(Response response) throws Throwable {
        // string() reads the whole body into memory in one go. The body can be read only once, so
        // an override that reads it again sees nothing.
        String body = response.body() == null ? null : response.body().string();
        response.close();
        return body;
    }

    void onSuccess(CallResult result);

    void onError(CallResult result);

    void onEvent(CallResult result);

    void onStop();

    default void onProgress(long written, long total) {
    }
}
