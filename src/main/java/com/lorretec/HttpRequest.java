/*
 * Holds a request's settings and turns them into an OkHttp Request in build: URL, tag and headers
 * always, and POST only when body() returns one. The synchronous execute sends that on the shared
 * client and returns the raw Response. The callback form hands this request and the callback to
 * RequestOwner and returns at once.
 */
package com.lorretec;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * A GET request in OkGo's style on OkHttp: headers, a tag, a cache mode with its key and time
 * (ms; -1 never expires), and execute (sync, or with a callback that gets the result on the main
 * thread). Setters return this, so calls chain.
 */
public class HttpRequest {
    /**
     * Created lazily under the class lock, so concurrent first calls still share one client.
     */
    private static OkHttpClient client;

    public final String url;
    /**
     * Insertion-ordered, so headers are sent in the order they were set; setting a name again
     * replaces its value.
     */
    public final LinkedHashMap<String, String> headers = new LinkedHashMap<>();
    public Object tag;
    public CacheMode cacheMode = CacheMode.NO_CACHE;
    public String cacheKey;
    public long cacheTime = -1L;

    public HttpRequest(String url) {
        this.url = url;
    }

    /** The app's one OkHttp client. */
    public static synchronized OkHttpClient client() {
        if (client == null) {
            // 10-second connect and read timeouts; hostnames are checked by
            // PlatformHostnameVerifier.
            client = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS)
                    .hostnameVerifier(new PlatformHostnameVerifier()).build();
        }
        return client;
    }

    public HttpRequest tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public HttpRequest headers(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public HttpRequest cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    public HttpRequest cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return this;
    }

    public HttpRequest cacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public String getCacheKey() {
        // Without an explicit key the URL is the cache key, so two requests to one URL share a
        // cache entry.
        return cacheKey != null ? cacheKey : url;
    }

    /** The body this request sends; a GET has none. */
    public RequestBody body() {
        return null;
    }

    /** The OkHttp request, its body wrapped to report upload progress to the listener (if any). */
    public Request build(LifecycleListener listener) {
        Request.Builder builder = new Request.Builder().url(url).tag(tag);
        for (Map.Entry<String, String> header : headers.entrySet()) builder.header(header.getKey(), header.getValue());
        RequestBody body = body();
        // Progress wrapping happens only when a listener is given; the synchronous execute passes
        // null and sends the plain body.
        if (body != null) builder.post(listener == null ? body : new ProgressRequestBody(body, listener));
        return builder.build();
    }

    /** Runs the request on this thread, without the cache. */
    public Response execute() throws IOException {
        // The caller must close the Response. An HTTP error status comes back as a response; only
        // I/O failures throw.
        return client().newCall(build(null)).execute();
    }

    /** Runs the request in the background after its cache mode; the callback gets the result on the main thread. */
    public void execute(LifecycleListener callback) {
        new RequestOwner(this, callback).start();
    }
}
