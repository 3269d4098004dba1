/*
 * Both entry points repost their work to ExecutorProvider.MAIN and compare target.parseCallback
 * with this instance there, so the check and the screen's handling run on one thread.
 */
package com.lorretec;

import com.github.tvbox.osc.ui.activity.PlayActivity;

import org.json.JSONObject;

/**
 * The play screen's side of a JSON parse (target): a result plays its "url" (ParseRunnable mode 0,
 * and names its "jxFrom", mode 1), an error moves to the next parser. Answers arrive on any thread
 * and are handled on the main thread; a parse stopped meanwhile (no longer the screen's) is ignored.
 */
public final class ParseCallback {
    public final PlayActivity target;

    public ParseCallback(PlayActivity target) {
        this.target = target;
    }

    public void onSuccess(String result) {
        ExecutorProvider.MAIN.post(() -> {
            if (target.parseCallback != this) return;
            try {
                // Bad JSON, or any exception thrown by either runnable, ends in onParseError with
                // a fixed failure text.
                JSONObject json = new JSONObject(result);
                new ParseRunnable(this, json, 0).run();
                // Mode 0 always runs first; mode 1 follows only when the answer has a jxFrom key.
                if (json.has("jxFrom")) new ParseRunnable(this, json, 1).run();
            } catch (Exception e) {
                target.onParseError("解析失败");
            }
        });
    }

    public void onError(String message) {
        ExecutorProvider.MAIN.post(() -> {
            if (target.parseCallback == this) target.onParseError(message);
        });
    }
}
