/*
 * Loads one JSON config, from the network or from a file on the device, into shared lists of
 * sites, parsers, decoder options and live sources. It also caches one spider per site key. get()
 * hands out a lazily made singleton. loadConfig fetches the text and parseConfig rebuilds every
 * list from it, so readers see the latest config after each load. Spiders are made on the first
 * getCSP call and live until release, which destroys them and discards the singleton.
 */
package com.lorretec;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.PathUtils;
import com.github.tvbox.osc.base.App;
import com.github.tvbox.osc.bean.IJKCode;
import com.github.tvbox.osc.bean.LiveSourceBean;
import com.github.tvbox.osc.bean.ParseBean;
import com.github.tvbox.osc.bean.SourceBean;
import com.github.tvbox.osc.util.js.JsSpider;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.Response;

/**
 * The sources of the config JSON that the "api_url" setting names: its sites (the home one is the
 * "home_api" setting's key, else the first), parsers, IJK decoder settings, live sources and
 * wallpaper, and the spider of each site.
 */
public final class SourceManager {
    /**
     * Read and replaced only under the class lock, in get and release.
     */
    private static SourceManager instance;

    /**
     * Keyed by site key in config order. A later site with the same key replaces the earlier one
     * but keeps the first one's position.
     */
    public final LinkedHashMap<String, SourceBean> sites = new LinkedHashMap<>();
    public final List<ParseBean> parses = new ArrayList<>();
    public final List<IJKCode> ijkCodes = new ArrayList<>();
    public final List<LiveSourceBean> lives = new ArrayList<>();
    /**
     * parseConfig does not clear this map; only release destroys these spiders.
     */
    public final ConcurrentHashMap<String, Spider> spiders = new ConcurrentHashMap<>();
    public SourceBean homeSourceBean;
    public String spiderJar;
    /** The config's wallpaper picture (settings' 壁纸 row). */
    public String wallpaper;

    public static synchronized SourceManager get() {
        if (instance == null) instance = new SourceManager();
        return instance;
    }

    /** Drops the loaded config and ends its spiders; the next get() starts empty. */
    public static synchronized void release() {
        if (instance == null) return;
        // Only the spiders are destroyed; the lists simply go with the dropped instance.
        for (Spider spider : instance.spiders.values()) spider.destroy();
        instance = null;
    }

    /** Fetches the config that the "api_url" setting names and takes it in. */
    public void loadConfig() throws IOException {
        String apiUrl = ExceptionUtils.getString("api_url", "");
        // An unset URL fails with IOException, the same type as a failed fetch, so callers can
        // handle both the same way.
        if (apiUrl.isEmpty()) throw new IOException("no config URL set");
        // A pushed config (KotlinUtils.importSourceConfig) is a file on this device: clan://localhost/ + its path on the storage.
        if (apiUrl.startsWith("clan://localhost/")) {
            parseConfig(FileIOUtils.readFile2String(clanFile(apiUrl)), apiUrl);
            return;
        }
        try (Response response = new HttpRequest(apiUrl).execute()) {
            // A failing status throws before any parsing, so the previous lists stay as they were.
            if (!response.isSuccessful()) throw new HttpStatusException("config " + apiUrl, response.code());
            parseConfig(response.body().string(), apiUrl);
        }
    }

    /** The file on the storage that a pushed config's clan://localhost/ address names. */
    public static File clanFile(String url) {
        return new File(PathUtils.getExternalStoragePath() + url.substring(16));
    }

    /** Takes in a config; its relative addresses ("./x.js") are resolved against configUrl. */
    public synchronized void parseConfig(String json, String configUrl) {
        // The text is parsed before any list is cleared. Text that is not a JSON object throws
        // here and leaves the old lists in place.
        JsonObject config = JsonParser.parseString(json).getAsJsonObject();
        Gson gson = new Gson();
        sites.clear();
        parses.clear();
        ijkCodes.clear();
        lives.clear();
        // An absent key leaves null, which the wallpaper row reads as no wallpaper.
        spiderJar = config.has("spider") ? resolve(configUrl, config.get("spider").getAsString()) : null;
        wallpaper = config.has("wallpaper") ? resolve(configUrl, config.get("wallpaper").getAsString()) : null;
        for (JsonElement element : array(config, "sites")) {
            JsonObject site = element.getAsJsonObject();
            // Relative api and ext values are rewritten in the JSON before Gson maps it, so
            // SourceBean receives resolved addresses.
            if (site.has("api")) site.addProperty("api", resolve(configUrl, site.get("api").getAsString()));
            if (site.has("ext")) {
                JsonElement ext = site.get("ext");
                // A string ext is resolved; an object or array ext is kept as its JSON text.
                site.addProperty("ext", ext.isJsonPrimitive() ? resolve(configUrl, ext.getAsString()) : ext.toString());
            }
            SourceBean bean = gson.fromJson(site, SourceBean.class);
            sites.put(bean.getKey(), bean);
        }
        for (JsonElement element : array(config, "parses")) parses.add(gson.fromJson(element, ParseBean.class));
        for (JsonElement element : array(config, "ijk")) {
            JsonObject group = element.getAsJsonObject();
            LinkedHashMap<String, String> options = new LinkedHashMap<>();
            for (JsonElement option : array(group, "options")) {
                JsonObject o = option.getAsJsonObject();
                // Each option key is the category and the name joined by a bar: category a and
                // name b give a|b. A later option with the same key overwrites the value.
                options.put(o.get("category").getAsString() + "|" + o.get("name").getAsString(), o.get("value").getAsString());
            }
            ijkCodes.add(new IJKCode(group.get("group").getAsString(), options));
        }
        for (JsonElement element : array(config, "lives")) {
            JsonObject live = element.getAsJsonObject();
            lives.add(new LiveSourceBean(live.get("name").getAsString(), resolve(configUrl, live.get("url").getAsString())));
        }
        // The saved home_api key wins when that site exists in this config. Otherwise the first
        // site is used, or null when there are no sites.
        SourceBean home = sites.get(ExceptionUtils.getString("home_api", ""));
        homeSourceBean = home != null ? home : sites.isEmpty() ? null : sites.values().iterator().next();
    }

    private static JsonArray array(JsonObject object, String name) {
        // A missing or non-array member reads as an empty array, so an absent section loads
        // nothing.
        return object.has(name) && object.get(name).isJsonArray() ? object.getAsJsonArray(name) : new JsonArray();
    }

    private static String resolve(String base, String value) {
        if (!value.startsWith("./") && !value.startsWith("../")) return value;
        HttpUrl url = HttpUrl.parse(base);
        HttpUrl resolved = url == null ? null : url.resolve(value);
        return resolved == null ? value : resolved.toString();
    }

    /** The home source; an empty one (no key, no name) while no config is loaded. */
    public SourceBean getHomeSourceBean() {
        return homeSourceBean == null ? new SourceBean() : homeSourceBean;
    }

    public SourceBean getSource(String key) {
        return sites.get(key);
    }

    public List<SourceBean> getSourceBeanList() {
        // Returns a copy, unlike the getters below, which hand out the same lists that parseConfig
        // clears and refills.
        return new ArrayList<>(sites.values());
    }

    public List<ParseBean> getParseBeanList() {
        return parses;
    }

    public List<IJKCode> getIjkCodes() {
        return ijkCodes;
    }

    public List<LiveSourceBean> getLiveSources() {
        return lives;
    }

    /**
     * The site's spider, made and initialized with the site's ext on first use: a JS spider for a
     * .js api, else one of the spider jar. A JS spider that fails to load is the content-less base
     * one for this call, and is loaded again on the next (a detail reload retries it).
     */
    public Spider getCSP(SourceBean sourceBean) {
        // computeIfAbsent stores nothing when the function returns null. That is how a failed JS
        // spider is attempted again on the next call.
        Spider loaded = spiders.computeIfAbsent(sourceBean.getKey(), key -> {
            String api = sourceBean.getApi() == null ? "" : sourceBean.getApi();
            // The query string is cut off only for the extension test; the JS spider still
            // receives the full api.
            String path = api.contains("?") ? api.substring(0, api.indexOf('?')) : api;
            if (path.endsWith(".js")) {
                JsSpider spider = new JsSpider(key, api);
                try {
                    spider.init(App.getInstance(), sourceBean.getExt());
                    return spider;
                } catch (Exception e) {
                    e.printStackTrace();
                    spider.destroy();
                    return null;
                }
            }
            // A .py api gets a content-less base Spider, which is cached like any other.
            if (path.endsWith(".py")) return new Spider();
            return SpiderEngine.INSTANCE.getSpider(key, api, sourceBean.getExt());
        });
        return loaded == null ? new Spider() : loaded;
    }
}
