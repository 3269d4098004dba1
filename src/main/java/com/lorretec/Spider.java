/*
 * Defines the calls a site spider answers, with a base implementation in which every content call
 * returns an empty string and init and destroy do nothing. Subclasses override what they support,
 * and an empty answer reads as no content. SourceManager and SpiderEngine call destroy when they
 * drop a spider.
 */
package com.lorretec;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * A site's spider: each content call returns the JSON text the screens read. This base one has no
 * content (a site whose spider cannot be loaded gets it).
 */
public class Spider {
    public void init(Context context, String ext) throws InterruptedException, ExecutionException {
    }

    public String homeContent(boolean filter) throws InterruptedException, ExecutionException {
        return "";
    }

    public String homeVideoContent() throws InterruptedException, ExecutionException {
        return "";
    }

    public String categoryContent(String tid, String pg, boolean filter, HashMap<String, String> extend) throws InterruptedException, ExecutionException {
        return "";
    }

    public String detailContent(List<String> ids) throws InterruptedException, ExecutionException {
        return "";
    }

    /**
     * The answer is parsed by SourceSearch.addVideos, which treats "" as no titles.
     */
    public String searchContent(String key, boolean quick) throws InterruptedException, ExecutionException {
        return "";
    }

    public String playerContent(String flag, String id, List<String> vipFlags) throws InterruptedException, ExecutionException {
        return "";
    }

    public void destroy() {
    }
}
