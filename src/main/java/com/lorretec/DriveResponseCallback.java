/*
 * Reads a drive listing answer and reports either a playable address or a failure to the parse
 * callbacks; event answers are handled the same as successes.
 */
package com.lorretec;

import com.github.tvbox.osc.bean.VodInfo;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.Response;

/**
 * The answer of a drive request. Kind 3 is the api/public/path listing of a video's path: the
 * address (url) of its file, the one named like the video if several, is played; any other answer
 * or a failed call gives onParseFailed.
 */
public final class DriveResponseCallback implements LifecycleListener {
    public final DriveApi api;
    public final int kind;
    public final ParseCallbacks callback;
    public final VodInfo vodInfo;

    public DriveResponseCallback(DriveApi api, int kind, ParseCallbacks callback, VodInfo vodInfo) {
        this.api = api;
        this.kind = kind;
        this.callback = callback;
        this.vodInfo = vodInfo;
    }


    @Override
    public void onSuccess(CallResult result) {
        try {
            JsonObject json = JsonParser.parseString((String) result.data).getAsJsonObject();
            // Any answer code other than 200 goes straight to the failure message.
            if (json.get("code").getAsInt() == 200) {
                JsonArray files = json.getAsJsonObject("data").getAsJsonArray("files");
                String url = null;
                for (JsonElement element : files) {
                    JsonObject file = element.getAsJsonObject();
                    // The first file's url is kept unless a later file is named exactly like the
                    // video. With files a.mp4 and b.mp4 and the video named b.mp4, b's url is
                    // played; with no match, a's url is played.
                    if (url == null || file.get("name").getAsString().equals(vodInfo.name)) url = file.get("url").getAsString();
                }
                // An empty file list leaves url null and ends in failure.
                if (url != null) {
                    callback.onPlayRequested(url);
                    return;
                }
            }
        } catch (Exception ignored) {
        }
        callback.onParseFailed("不能获取该视频地址");
    }

    @Override
    public void onError(CallResult result) {
        callback.onParseFailed("不能获取该视频地址");
    }

    @Override
    public void onEvent(CallResult result) {
        onSuccess(result);
    }

    @Override
    public void onStop() {
    }
}
