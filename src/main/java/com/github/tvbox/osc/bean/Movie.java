/*
 * One page of a source's results: a list of Video entries, each with an id, name, picture, note,
 * owning source key and an optional tag.
 */
package com.github.tvbox.osc.bean;

import java.io.Serializable;
import java.util.List;

/** A page of titles from a source. */
public class Movie implements Serializable {
    public List<Video> videoList;

    public static class Video implements Serializable {
        public String id;
        public String name;
        public String pic;
        public String note;
        public String sourceKey;
        /** "folder" marks an entry that opens a folder of titles rather than one title. */
        public String tag;

        public boolean isFolder() {
            // The constant is compared first, so a null tag counts as not a folder.
            return "folder".equals(tag);
        }
    }
}
