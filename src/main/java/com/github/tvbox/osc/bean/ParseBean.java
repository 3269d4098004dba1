/*
 * Read-only view of a parser entry. There are no setters here, and a field that is never filled
 * stays null, or 0 for type.
 */
package com.github.tvbox.osc.bean;

/** A parser of the config: its name, URL, type (0 sniffing, 1 JSON, ...) and ext. */
public class ParseBean {
    private String name;
    private String url;
    private int type;
    private String ext;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public int getType() {
        return type;
    }

    public String getExt() {
        return ext;
    }
}
