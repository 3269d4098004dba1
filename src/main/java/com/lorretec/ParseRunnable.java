package com.lorretec;

import android.widget.Toast;

import com.github.tvbox.osc.base.BaseActivity;
import com.github.tvbox.osc.ui.activity.PlayActivity;

import org.json.JSONObject;

public final class ParseRunnable implements Runnable {
    public final int mode;
    public final ParseCallback callback;
    public final JSONObject json;

    public ParseRunnable(ParseCallback parseCallback, JSONObject jSONObject, int index) {
        this.mode = index;
        this.callback = parseCallback;
        this.json = jSONObject;
    }

    @Override
    public final void run() {
        // Mode 0 plays the URL from the parse result. Any other mode only shows a toast naming the
        // source.
        int i = this.mode;
        JSONObject jSONObject = this.json;
        ParseCallback parseCallback = this.callback;
        String string;
        switch (i) {
            case 0:
                // A missing "url" gives the empty string, which is still passed through fixUrl.
                string = jSONObject.optString("url", "");
                String url = UrlUtil.fixUrl(string);
                ((PlayActivity) parseCallback.target).cancelParse();
                PlayActivity fragment = (PlayActivity) parseCallback.target;
                fragment.setTip("\u6b63\u5728\u55c5\u63a2\u64ad\u653e\u5730\u5740", true, false);
                fragment.prepareLoad();
                fragment.playUrl(url);
                return;
            default:
                BaseActivity baseFragment = (PlayActivity) parseCallback.target;
                // optString gives the empty string when "jxFrom" is missing, so the toast shows
                // just the prefix.
                Toast.makeText(baseFragment.context, "\u89e3\u6790\u6765\u81ea:" + jSONObject.optString("jxFrom"), Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
