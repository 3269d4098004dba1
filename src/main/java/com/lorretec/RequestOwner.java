/*
 * Drives one HttpRequest through an in-memory cache and OkHttp. start reads CACHE under the
 * request's key, may deliver a cached value first, and then enqueues the call with this object as
 * OkHttp's callback. onResponse handles 304 revalidation, HTTP errors and parsing, storing fresh
 * data back in CACHE. Every failure goes through failed, which may fall back to the cached value,
 * and each delivery is followed on the main queue by onStop.
 */
package com.lorretec;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Runs one HttpRequest after its cache mode and hands each result to the callback on the main
 * thread through DispatchRunnable (0 success, 1 error, 2 cached result).
 */
public final class RequestOwner implements Callback {
    /** A converted result kept under its cache key, with the validators the server sent. */
    public static final class CacheEntry {
        /**
         * The converted value as parseResponse returned it, shared by every request with the same
         * key.
         */
        public final Object data;
        /**
         * Stamped when the entry is created, and compared with cacheTime in start.
         */
        public final long time = System.currentTimeMillis();
        public final String etag;
        public final String lastModified;

        CacheEntry(Object data, String etag, String lastModified) {
            this.data = data;
            this.etag = etag;
            this.lastModified = lastModified;
        }
    }

    /**
     * Process-wide and unbounded; this class only replaces entries and never removes them.
     */
    public static final ConcurrentHashMap<String, CacheEntry> CACHE = new ConcurrentHashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final HttpRequest request;
    public final LifecycleListener callback;
    /**
     * The entry start chose to use, kept for onResponse and failed; null when there is none or it
     * was dropped as expired.
     */
    public CacheEntry cached;

    public RequestOwner(HttpRequest request, LifecycleListener callback) {
        this.request = request;
        this.callback = callback;
    }

    public void start() {
        CacheMode mode = request.cacheMode;
        // NO_CACHE never reads the cache.
        CacheEntry entry = mode == CacheMode.NO_CACHE ? null : CACHE.get(request.getCacheKey());
        // A negative cacheTime means entries never expire. e.g. with cacheTime 60000, an entry
        // 90000 ms old is expired.
        boolean expired = entry != null && request.cacheTime >= 0 && System.currentTimeMillis() - entry.time > request.cacheTime;
        // DEFAULT still revalidates an expired entry with the server; the other modes drop it.
        cached = expired && mode != CacheMode.DEFAULT ? null : entry;
        // e.g. IF_NONE_CACHE_REQUEST with a usable entry delivers it as kind 2 and stops.
        // FIRST_CACHE_THEN_REQUEST delivers it and still sends the request, so its callback can
        // hear twice.
        if (cached != null && (mode == CacheMode.IF_NONE_CACHE_REQUEST || mode == CacheMode.FIRST_CACHE_THEN_REQUEST)) {
            deliver(CallResult.ofSuccess(cached.data, null, null), 2);
            if (mode == CacheMode.IF_NONE_CACHE_REQUEST) return;
        }
        Request okRequest = request.build(callback);
        // Only DEFAULT sends validators, so only DEFAULT expects a 304.
        if (mode == CacheMode.DEFAULT && cached != null) {
            Request.Builder builder = okRequest.newBuilder();
            if (cached.etag != null) builder.header("If-None-Match", cached.etag);
            if (cached.lastModified != null) builder.header("If-Modified-Since", cached.lastModified);
            okRequest = builder.build();
        }
        // enqueue runs the call on OkHttp's threads, and onResponse and onFailure come back on one
        // of those threads, not on the main thread.
        HttpRequest.client().newCall(okRequest).enqueue(this);
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Network errors, timeouts and cancellations arrive here with no response.
        failed(call, null, e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        CacheMode mode = request.cacheMode;
        try {
            // A 304 means the cached copy is still good only under DEFAULT. Under other modes, a
            // 304 is not a success and goes to the error branch below.
            if (response.code() == 304 && mode == CacheMode.DEFAULT) {
                response.close();
                // A 304 with no cached entry cannot be answered, so it fails with a
                // CacheException.
                if (cached == null) failed(call, response, CacheException.NON_AND_304(request.getCacheKey()));
                else deliver(CallResult.ofSuccess(cached.data, call, response), 0);
                return;
            }
            if (!response.isSuccessful()) {
                response.close();
                failed(call, response, new HttpStatusException(response.message(), response.code()));
                return;
            }
            // A throw from parsing is caught below and ends in failed, together with the response.
            Object data = callback.parseResponse(response);
            // Also stored after a DEFAULT revalidation, replacing the old entry and its timestamp.
            // The validators are null when the server sends none.
            if (mode != CacheMode.NO_CACHE) {
                CACHE.put(request.getCacheKey(), new CacheEntry(data, response.header("ETag"), response.header("Last-Modified")));
            }
            deliver(CallResult.ofSuccess(data, call, response), 0);
        } catch (Throwable th) {
            // Any throw, including one from parseResponse, becomes a failure.
            failed(call, response, th);
        }
    }

    private void failed(Call call, Response response, Throwable th) {
        // REQUEST_FAILED_READ_CACHE turns a failure into a delivery of the cached value marked
        // kind 2; with no cached value, the failure is delivered as an error.
        if (request.cacheMode == CacheMode.REQUEST_FAILED_READ_CACHE && cached != null) {
            deliver(CallResult.ofSuccess(cached.data, call, response), 2);
        } else {
            deliver(CallResult.ofError(call, response, th), 1);
        }
    }

    private void deliver(CallResult result, int kind) {
        // Two separate posts to the main queue, so onStop runs after each dispatch, once per
        // delivery; a FIRST_CACHE_THEN_REQUEST call that also gets a response therefore sees
        // onStop twice.
        MAIN.post(new DispatchRunnable(this, result, kind));
        MAIN.post(callback::onStop);
    }
}
