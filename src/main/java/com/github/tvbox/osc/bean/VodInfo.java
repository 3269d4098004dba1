/*
 * Serializable title state. It holds the title's identity (id, source key and name), its episodes
 * grouped by play flag in insertion order, and the current flag and index. VodRecordHelper stores
 * it whole as JSON for the watch history.
 */
package com.github.tvbox.osc.bean;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * A title as the detail and play screens hold it: its source, its episodes by play flag, and
 * where the user is.
 */
public class VodInfo implements Serializable {
    public String id;
    public String sourceKey;
    public String sourceName;
    public String driveUrl;
    public String playFlag;
    public int playIndex;
    public boolean hasClicked;
    public LinkedHashMap<String, List<VodSeries>> seriesMap = new LinkedHashMap<>();
    public String name;
    public String pic;
    /** The description, as the source gives it (it may hold HTML tags). */
    public String des;

    public static class VodSeries implements Serializable {
        public String name;
        public String url;
        public boolean selected;
    }

    /** The source's player settings for the title (JSON: pl, pr, sc, headers ...), or null. */
    public String playerCfg;
}
