package com.lorretec;

import java.io.IOException;

import okhttp3.Response;

/**
 * A request callback: parseResponse turns the response into the result, then onEvent gets the
 * success, onError the failure, and onStop runs when the request is over.
 */
public interface LifecycleListener {
    void onEvent(CallResult result);

    void onError(CallResult result);

    void onStop();

    Object parseResponse(Response response) throws IOException;
}
