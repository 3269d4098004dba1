/*
 * Holds the configured jar URL and a cache of spiders by key. reset destroys and forgets every
 * cached spider. getSpider returns the cached spider for a key, making one on the first request.
 */
package com.lorretec;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The jar spider engine: keeps the spider jar ("csp.jar" in the files dir) that the config's
 * "spider" names and the spiders made from its classes. A jar's classes are dex code, which this
 * host cannot load, so a jar site gets the content-less base Spider.
 */
public final class SpiderEngine {
    public static final SpiderEngine INSTANCE = new SpiderEngine();

    public volatile String jarUrl;
    public final ConcurrentHashMap<String, Spider> spiders = new ConcurrentHashMap<>();

    /** Forgets the spiders made so far and takes the jar URL (null: none), with its md5 (or null). */
    public void reset(String jarUrl, String md5) {
        for (Spider spider : spiders.values()) spider.destroy();
        spiders.clear();
        this.jarUrl = jarUrl;
    }

    /** The spider of class api (e.g. "csp_Xxx") of the jar. */
    public Spider getSpider(String key, String api, String ext) {
        // Only the key selects the cached spider; api and ext do not change which spider is
        // returned.
        return spiders.computeIfAbsent(key, k -> new Spider());
    }
}
