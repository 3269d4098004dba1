/*
 * Named group whose channel list starts empty and is filled in place by the caller; neither field
 * can be reassigned.
 */
package com.github.tvbox.osc.bean;

import java.util.ArrayList;
import java.util.List;

/** A group of a live source ("name,#genre#" line) and its channels. */
public class LiveChannelGroup {
    public final String name;
    public final List<LiveChannelItem> channels = new ArrayList<>();

    public LiveChannelGroup(String name) {
        this.name = name;
    }
}
