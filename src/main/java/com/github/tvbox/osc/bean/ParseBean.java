package com.github.tvbox.osc.bean;

/** A parser of the config. */
public class ParseBean {
    private String name;

    public String getName() {
        return name;
    }
}
