/*
 * Holds the outcome of one OkHttp call: the call and response, plus either data on success or the
 * error on failure. Each factory leaves the other of those two fields null.
 */
package com.lorretec;

import okhttp3.Call;
import okhttp3.Response;

public final class CallResult {
    public Object data;
    public Throwable error;
    public Call call;
    public Response response;

    public static CallResult ofError(Call call, Response response, Throwable error) {
        CallResult callResult = new CallResult();
        callResult.call = call;
        callResult.response = response;
        callResult.error = error;
        return callResult;
    }

    public static CallResult ofSuccess(Object data, Call call, Response response) {
        CallResult callResult = new CallResult();
        callResult.data = data;
        callResult.call = call;
        callResult.response = response;
        return callResult;
    }
}
