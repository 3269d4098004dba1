/*
 * Turns HttpRequest's synchronous call into a String result for callers that only want text.
 */
package com.lorretec;

import java.util.Map;

import okhttp3.Response;

/** Plain text fetches through the app's client. */
public final class HttpUtils {
    private HttpUtils() {
    }

    /** The body of a GET with the given headers (may be null); "" when the request fails. */
    public static String fetchText(String url, Map<String, String> headers) {
        // Runs on the calling thread and blocks until the response is read.
        HttpRequest request = new HttpRequest(url);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) request.headers(header.getKey(), header.getValue());
        }
        // try-with-resources closes the response even when reading the body throws.
        try (Response response = request.execute()) {
            // A non-2xx status also gives "", so an empty page and a failure look the same to the
            // caller.
            return response.isSuccessful() && response.body() != null ? response.body().string() : "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
