/*
 * Live channel that decides once, in its two-argument constructor, whether its URL is a force-TV
 * link.
 */
package com.github.tvbox.osc.bean;

/** A live channel: its name, its URL and whether it is a force-TV link. */
public class LiveChannelItem implements java.io.Serializable {
    private String name;
    private String url;
    private boolean forceTv;

    public LiveChannelItem() {
    }

    /** Force-TV links are those of the force-TV client's schemes (p2p://, p3p://, p5p://, ..., mitv://). */
    public LiveChannelItem(String name, String url) {
        this.name = name;
        this.url = url;
        String scheme = url.contains("://") ? url.substring(0, url.indexOf("://")).toLowerCase() : "";
        this.forceTv = scheme.matches("p\\dp") || scheme.equals("mitv");
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public boolean isForceTv() {
        return forceTv;
    }
}
