package com.lorretec;

import java.io.Serializable;

/**
 * A serializable track record: url and format start as empty strings, the other strings start
 * null, and the indices start at zero.
 */
public final class TrackInfo implements Serializable {
    public int groupIndex;
    public int index;


    public String url;
    public String format;
    public String name;
    public String language;
    public String lang;
    public boolean selected;


    public TrackInfo() {
        this.url = "";
        this.format = "";
    }
}
