package com.github.tvbox.osc.bean;

/** A site of the config: its key and name. */
public class SourceBean {
    private String key;
    private String name;

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }
}
