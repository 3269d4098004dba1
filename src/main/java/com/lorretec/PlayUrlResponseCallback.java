/*
 * Turns an HTTP result into a PlayUrlCallback call. Success and event results are parsed as JSON;
 * error results fail at once with the same message.
 */
package com.lorretec;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.Response;

/**
 * Reads the play URL of an AList api/fs/get answer (data.raw_url) and hands it to the callback; any
 * other answer or a failed call gives onFailed. Kind 0 is a drive file, 1 a drive video's info.
 */
public final class PlayUrlResponseCallback implements LifecycleListener {
    public final PlayUrlCallback callback;
    public final int kind;

    public PlayUrlResponseCallback(PlayUrlCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }


    @Override
    public void onSuccess(CallResult result) {
        // With no callback there is no one to tell, so the result is dropped.
        if (callback == null) {
            return;
        }
        try {
            // result.data must be the body as a String. Another type, bad JSON, a non-object root,
            // a missing code or data, or a missing or null raw_url all throw and fall through to
            // onFailed.
            JsonObject json = JsonParser.parseString((String) result.data).getAsJsonObject();
            // e.g. {"code":200,"data":{"raw_url":"u"}} resolves to u, while any other code reaches
            // onFailed.
            if (json.get("code").getAsInt() == 200) {
                callback.onUrlResolved(json.getAsJsonObject("data").get("raw_url").getAsString());
                return;
            }
        } catch (Exception ignored) {
        }
        callback.onFailed("不能获取该视频地址");
    }

    @Override
    public void onError(CallResult result) {
        if (callback != null) {
            callback.onFailed("不能获取该视频地址");
        }
    }

    @Override
    public void onEvent(CallResult result) {
        // Events are parsed exactly as a success is.
        onSuccess(result);
    }

    @Override
    public void onStop() {
    }
}
