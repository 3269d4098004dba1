/*
 * Delivers a parse result to the PlayActivity held by the callback; the mode chooses whether to
 * play the address or just report its source.
 */
package com.lorretec;

import android.widget.Toast;

import com.github.tvbox.osc.ui.activity.PlayActivity;

import org.json.JSONObject;

public final class ParseRunnable implements Runnable {
    public final int mode;
    public final ParseCallback callback;
    public final JSONObject json;

    public ParseRunnable(ParseCallback callback, JSONObject json, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.json = json;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // Mode 0 passes the url through UrlUtil.fixUrl, with an empty default when the key
                // is absent. It then cancels any parse still running, shows a tip, prepares
                // loading and plays the address.
                String url = UrlUtil.fixUrl(json.optString("url", ""));
                callback.target.cancelParse();
                PlayActivity activity = callback.target;
                activity.setTip("\u6b63\u5728\u55c5\u63a2\u64ad\u653e\u5730\u5740", true, false);
                activity.prepareLoad();
                activity.playUrl(url);
                return;
            default:
                // Any other mode only shows a short toast with the result's jxFrom value.
                Toast.makeText(callback.target.context, "\u89e3\u6790\u6765\u81ea:" + json.optString("jxFrom"), Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
