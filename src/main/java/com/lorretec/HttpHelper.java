/*
 * Builds a form body and sends it through an HttpRequest whose overridden body turns it into a
 * POST.
 */
package com.lorretec;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/** Requests in one call, on the request layer. */
public final class HttpHelper {
    private HttpHelper() {
    }

    /** POSTs the parameters as a form; the callback gets the outcome on the main thread. */
    public static void post(String url, Map<String, String> params, LifecycleListener callback) {
        FormBody.Builder form = new FormBody.Builder();
        // Fields are added in the map's iteration order, one form field per entry.
        for (Map.Entry<String, String> param : params.entrySet()) {
            form.add(param.getKey(), param.getValue());
        }
        RequestBody body = form.build();
        // The anonymous subclass overrides only body(); build() then makes the POST, so URL,
        // headers and callback delivery are HttpRequest's own.
        new HttpRequest(url) {
            @Override
            public RequestBody body() {
                return body;
            }
        }.execute(callback);
    }
}
