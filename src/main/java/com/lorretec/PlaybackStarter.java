/*
 * Runnable that starts playback of the current episode in a PlayActivity. It looks up the series
 * for vodInfo.playFlag and playIndex, resets the activity's parse state and player, and derives
 * the progress and subtitle cache keys. If asked, it also clears saved progress, the subtitle
 * cache and the danmaku. It then picks one route by URL and mode: a tvbox-drive URL played with
 * optional headers, a proxy URL, a URL claimed by UrlInterceptor, a drive lookup by POST request,
 * direct play, external play from the intent extras, or the activity's playLoader.
 */
package com.lorretec;

import com.github.tvbox.osc.bean.VodInfo;
import com.github.tvbox.osc.ui.activity.PlayActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

import master.flame.danmaku.ui.widget.DanmakuView;

import org.json.JSONObject;

import xyz.doikki.videoplayer.player.VideoView;

public final class PlaybackStarter implements Runnable {
    public final boolean clearDanmaku;
    public final PlayActivity activity;

    public PlaybackStarter(PlayActivity activity, boolean clearDanmaku) {
        this.activity = activity;
        this.clearDanmaku = clearDanmaku;
    }

    @Override
    public final void run() {
        // Most later steps drive the controller, so nothing happens without it.
        if (activity.controller == null) {
            return;
        }
        VodInfo vodInfo = activity.vodInfo;
        // A finishing activity is skipped too, so a queued run does not start a player on a
        // closing screen.
        if (vodInfo == null || vodInfo.seriesMap == null || activity.isFinishing()) {
            return;
        }
        // This expects seriesMap to hold playFlag and playIndex to be in range for that list, and
        // throws otherwise.
        VodInfo.VodSeries vodSeries = vodInfo.seriesMap.get(vodInfo.playFlag).get(activity.vodInfo.playIndex);
        activity.setTip("", true, false);
        String episodeTitle = activity.vodInfo.name + " " + vodSeries.name;
        activity.controller.setTitle(activity.isDrive ? activity.vodInfo.name : episodeTitle);
        // Parsing is stopped, and the retry count, queue and results are reset, so the new episode
        // starts from fresh parse state.
        activity.stopParse();
        activity.retryCounter.set(0);
        activity.pendingQueue = new LinkedList();
        activity.resultMap = new HashMap();
        VideoView videoView = activity.videoView;
        if (videoView != null) {
            // The old player is released before any new URL is played.
            videoView.release();
        }
        // For sourceKey "s", id "7", flag "f", index 2 and name "E2", this gives
        // "s-7-f-2-E2-subt".
        String subtitleKey = new StringBuilder()
                .append(activity.vodInfo.sourceKey).append("-").append(activity.vodInfo.id).append("-")
                .append(activity.vodInfo.playFlag).append("-").append(activity.vodInfo.playIndex).append("-").append(vodSeries.name).append("-subt").toString();
        // With HISTORY_MERGE on, which is the default, the key is the title plus the index. For
        // example, "Show" and 2 give "Show2", so the same title shares progress across sources.
        // Otherwise source, id, flag, index and episode name all join the key.
        if (ExceptionUtils.getBoolean("HISTORY_MERGE", Boolean.TRUE)) {
            activity.progressKey = activity.vodInfo.name + activity.vodInfo.playIndex;
        } else {
            activity.progressKey = activity.vodInfo.sourceKey + activity.vodInfo.id + activity.vodInfo.playFlag + activity.vodInfo.playIndex + vodSeries.name;
        }
        // Both cache entries are removed under CacheKeys.toKey, and the danmaku view is released
        // and set back to time 0.
        if (this.clearDanmaku) {
            AppHelpers.removeCache(0, CacheKeys.toKey(activity.progressKey));
            AppHelpers.removeCache(0, CacheKeys.toKey(subtitleKey));
            DanmakuView danMakuView = activity.controller.getDanMakuView();
            danMakuView.release();
            danMakuView.seekTo(0L);
        }
        // Drive URLs are played with the scheme stripped. map stays null unless playerCfg is
        // non-empty and has a headers array of name/value objects.
        if (vodSeries.url.startsWith("tvbox-drive://")) {
            activity.controller.setLoadingVisible(false);
            HashMap map = null;
            String playerCfg = activity.vodInfo.playerCfg;
            if (playerCfg != null && playerCfg.length() > 0) {
                // playerCfg must parse as a JSON object; a malformed string throws here.
                JsonObject config = JsonParser.parseString(activity.vodInfo.playerCfg).getAsJsonObject();
                if (config.has("headers")) {
                    map = new HashMap();
                    Iterator<JsonElement> it = config.getAsJsonArray("headers").iterator();
                    while (it.hasNext()) {
                        JsonObject header = it.next().getAsJsonObject();
                        map.put(header.get("name").getAsString(), header.get("value").getAsString());
                    }
                }
            }
            activity.play(vodSeries.url.replace("tvbox-drive://", ""), map);
            return;
        }
        if (PlayActivity.isProxyUrl(vodSeries.url)) {
            activity.controller.setLoadingVisible(false);
            activity.controller.resetControls();
            // The first nine characters are dropped before the rest goes to buildProxyUrl.
            activity.play(CollectionHelper.buildProxyUrl(vodSeries.url.substring(9)), null);
            return;
        }
        // A URL claimed by UrlInterceptor gets PlayerCallbacks, and none of the routes below run.
        if (UrlInterceptor.intercept(vodSeries.url, new PlayerCallbacks(this))) {
            activity.stopParse();
            activity.controller.setLoadingVisible(false);
            return;
        }
        // Drive mode lists vodInfo.id through the drive's api/public/path endpoint, asking for
        // page 1 with 30 entries and an empty password; DriveResponseCallback handles the reply.
        if (activity.isDrive) {
            activity.controller.setLoadingVisible(false);
            DriveApi driveApi = activity.driveApi;
            PlayerCallbacks callback = new PlayerCallbacks(this);
            try {
                String id = vodInfo.id;
                JSONObject body = new JSONObject();
                body.put("path", id);
                body.put("password", "");
                body.put("page_num", 1);
                body.put("page_size", 30);
                JsonPostRequest request = (JsonPostRequest) new JsonPostRequest(vodInfo.driveUrl + "api/public/path").tag("drive");
                // The reply is cached for 600000 ms (ten minutes), keyed by the request URL plus
                // the path, and a cached copy is used when one exists.
                request.cacheMode(CacheMode.IF_NONE_CACHE_REQUEST).cacheKey(request.getUrl() + body.get("path")).cacheTime(600000L);
                request.upJson(body);
                DriveApi.applyHeaders(request, vodInfo.driveUrl);
                request.execute(new DriveResponseCallback(driveApi, 3, callback, vodInfo));
                return;
            } catch (Exception e) {
                e.printStackTrace();
                callback.onParseFailed("不能获取该视频地址");
                return;
            }
        }
        // Direct mode also stores vodInfo on the app object, then plays the URL as it is.
        if (activity.isDirect) {
            activity.controller.setLoadingVisible(false);
            activity.controller.setTitle(vodSeries.name);
            ActivityHelper.getApp().vodInfo = activity.vodInfo;
            activity.play(vodSeries.url, null);
        } else {
            // External mode ignores vodSeries and plays the title, headers and playUrl taken from
            // the intent extras.
            if (activity.isExternal) {
                activity.playExternal(activity.getIntent().getExtras().getString("title"), activity.getIntent().getExtras().getString("headers"), activity.getIntent().getExtras().getString("playUrl"));
                return;
            }
            // By default, playLoader gets the source key, flag, progress key, URL and subtitle
            // key, and parses and plays the URL from these.
            activity.playLoader.requestPlay(activity.sourceKey, activity.vodInfo.playFlag, activity.progressKey, vodSeries.url, subtitleKey);
        }
    }
}
