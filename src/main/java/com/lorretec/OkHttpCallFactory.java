/*
 * Creates OkHttp calls for requests on one shared client.
 */
package com.lorretec;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.internal.connection.RealCall;

public final class OkHttpCallFactory implements Call.Factory {
    public final OkHttpClient client;

    public OkHttpCallFactory(OkHttpClient okHttpClient) {
        this.client = okHttpClient;
    }

    @Override
    public final Call newCall(Request request) {
        // Each request gets a new RealCall on the same client, flagged as not a web socket call.
        return new RealCall(this.client, request, /*forWebSocket*/ false);
    }
}
