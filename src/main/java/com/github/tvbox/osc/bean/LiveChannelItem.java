package com.github.tvbox.osc.bean;

/** A live channel: its URL and whether it is a force-TV link. */
public class LiveChannelItem {
    private String url;
    private boolean forceTv;

    public String getUrl() {
        return url;
    }

    public boolean isForceTv() {
        return forceTv;
    }
}
