/*
 * Runs one keyword search across several site spiders in parallel and merges their titles into a
 * single AbsXml. sources narrows the config's searchable sites to the saved choice for the current
 * api_url. search submits searchSource for each site to a small pool. addVideos turns each
 * spider's JSON into Movie.Video entries tagged with their source key.
 */
package com.lorretec;

import com.github.tvbox.osc.bean.AbsXml;
import com.github.tvbox.osc.bean.Movie;
import com.github.tvbox.osc.bean.SourceBean;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * A keyword search over the searchable sources' spiders at once (quick: only those that allow a
 * quick search), their titles gathered into one AbsXml. Blocks: call it off the main thread.
 */
public final class SourceSearch {
    private SourceSearch() {
    }

    public static AbsXml search(String keyword, boolean quick) {
        List<Movie.Video> videos = new ArrayList<>();
        List<SourceBean> sources = sources(quick);
        if (!sources.isEmpty()) {
            // The pool has at most five threads: 12 sources share 5, while 3 sources get 3. The
            // empty check above avoids a pool of size zero, which the executor rejects.
            ExecutorService pool = Executors.newFixedThreadPool(Math.min(sources.size(), 5));
            List<Future<AbsXml>> answers = new ArrayList<>();
            for (SourceBean source : sources) {
                answers.add(pool.submit(() -> searchSource(source, keyword, quick)));
            }
            // A source that fails or answers nothing adds no titles.
            for (Future<AbsXml> answer : answers) {
                // Futures are read in submission order, so the merged list keeps source order
                // whichever finishes first. get blocks until each task is done.
                try {
                    videos.addAll(answer.get().movie.videoList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The pool is shut down only after every result has been read, so no task is still
            // running at this point.
            pool.shutdown();
        }
        return result(videos);
    }

    /**
     * The sources searched: the searchable ones of the config (loaded first when it is not yet);
     * of those, the ones chosen for this config (SourceSelectDialog) when a choice is saved.
     */
    public static List<SourceBean> sources(boolean quick) {
        List<SourceBean> sources = searchable(quick);
        HashMap<String, String> chosen = CollectionUtils.loadCheckedSources().get(ExceptionUtils.getString("api_url", ""));
        // Choices are stored per config URL. A missing or empty choice means all searchable
        // sources are used.
        if (chosen != null && !chosen.isEmpty()) sources.removeIf(source -> !chosen.containsKey(source.getKey()));
        return sources;
    }

    /** The searchable sources of the config (loaded first when it is not yet). */
    public static List<SourceBean> searchable(boolean quick) {
        SourceManager manager = SourceManager.get();
        try {
            // A load failure is only printed; if nothing had loaded before, the list below is
            // empty.
            if (manager.sites.isEmpty()) manager.loadConfig();
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<SourceBean> sources = new ArrayList<>();
        for (SourceBean source : manager.getSourceBeanList()) {
            // quick adds the quick-search flag as a second filter.
            if (source.isSearchable() && (!quick || source.isQuickSearch())) sources.add(source);
        }
        return sources;
    }

    /** One source's titles for the keyword; none when its spider fails. */
    public static AbsXml searchSource(SourceBean source, String keyword, boolean quick) {
        List<Movie.Video> videos = new ArrayList<>();
        try {
            // JSON errors from addVideos land in the same catch. A malformed answer therefore
            // yields no titles instead of failing the whole search.
            addVideos(videos, source.getKey(), SourceManager.get().getCSP(source).searchContent(keyword, quick));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result(videos);
    }

    private static AbsXml result(List<Movie.Video> videos) {
        AbsXml xml = new AbsXml();
        xml.movie = new Movie();
        xml.movie.videoList = videos;
        return xml;
    }

    /** The spider's answer is JSON whose "list" holds the titles (vod_id, vod_name, vod_pic, vod_remarks, vod_tag). */
    public static void addVideos(List<Movie.Video> videos, String sourceKey, String json) {
        // An empty or blank answer, such as the base Spider's, adds nothing.
        if (json == null || json.trim().isEmpty()) return;
        JsonObject answer = JsonParser.parseString(json).getAsJsonObject();
        if (!answer.has("list") || !answer.get("list").isJsonArray()) return;
        for (JsonElement element : answer.getAsJsonArray("list")) {
            JsonObject vod = element.getAsJsonObject();
            Movie.Video video = new Movie.Video();
            video.id = text(vod, "vod_id");
            video.name = text(vod, "vod_name");
            video.pic = text(vod, "vod_pic");
            video.note = text(vod, "vod_remarks");
            video.tag = text(vod, "vod_tag");
            video.sourceKey = sourceKey;
            videos.add(video);
        }
    }

    private static String text(JsonObject object, String name) {
        // Both an absent member and a JSON null become an empty string, so these five video fields
        // are never null.
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : "";
    }
}
