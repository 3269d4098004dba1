/*
 * Runnable posted by the play screen for one of two jobs. Mode 0 re-posts itself every 100 ms
 * until the danmaku view's handler is prepared and url is non-empty, then syncs the danmaku to the
 * video position and shows or hides it according to the player config. Any other mode reloads url
 * in the activity's WebView with its stored user agent and headers.
 */
package com.lorretec;

import android.text.TextUtils;
import android.webkit.WebView;

import com.github.tvbox.osc.ui.activity.PlayActivity;

import java.util.Map;

import master.flame.danmaku.ui.widget.DanmakuView;
import master.flame.danmaku.ui.widget.DanmakuView.DanmakuHandler;

import org.json.JSONObject;

public final class PlayerTask implements Runnable {
    public final int mode;
    public final PlayActivity activity;
    public final String url;

    public PlayerTask(PlayActivity activity, String url, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                DanmakuView danmakuView = activity.controller.getDanMakuView();
                // An empty url also fails this test, so the task keeps retrying for as long as url
                // stays empty.
                if (danmakuView.handler != null && danmakuView.handler.prepared && !TextUtils.isEmpty(url)) {
                    DanmakuView readyView = activity.controller.getDanMakuView();
                    long currentPosition = activity.videoView.getCurrentPosition();
                    JSONObject config = activity.playerConfig;
                    // Danmaku shows by default when a config exists without the "danmu" key, but
                    // stays hidden when there is no config at all.
                    boolean showDanmaku = config != null && config.optBoolean("danmu", true);
                    readyView.seekTo(currentPosition);
                    if (showDanmaku) {
                        readyView.mDanmakuVisible = true;
                        readyView.mClearFlag = false;
                        if (readyView.handler != null) {
                            DanmakuHandler handler = readyView.handler;
                            // Only a change from hidden to shown drops pending messages 8 and 9
                            // and queues a single 8, so repeated runs do not pile up messages.
                            if (!handler.danmakusVisible) {
                                handler.danmakusVisible = true;
                                handler.removeMessages(8);
                                handler.removeMessages(9);
                                handler.obtainMessage(8, null).sendToTarget();
                            }
                        }
                    } else {
                        readyView.mDanmakuVisible = false;
                        if (readyView.handler != null) {
                            readyView.handler.hideDanmakus();
                        }
                    }
                    // Drops any other queued copy of this task once the sync is done.
                    ExecutorProvider.MAIN.removeCallbacks(this);
                } else {
                    // Retry until the danmaku view is prepared
                    ExecutorProvider.postDelayed(100L, this);
                }
                return;
            default:
                WebView webView = activity.webView;
                if (webView != null) {
                    // Stops the current load before changing the user agent and loading the new
                    // address.
                    webView.stopLoading();
                    if (activity.webUserAgent != null) {
                        activity.webView.getSettings().setUserAgentString(activity.webUserAgent);
                    }
                    Map map = activity.webHeaders;
                    if (map != null) {
                        activity.webView.loadUrl(url, map);
                        return;
                    } else {
                        activity.webView.loadUrl(url);
                        return;
                    }
                }
                return;
        }
    }
}
