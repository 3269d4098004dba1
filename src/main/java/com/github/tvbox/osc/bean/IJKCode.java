/*
 * Named set of IJK player options; the LinkedHashMap keeps their insertion order.
 */
package com.github.tvbox.osc.bean;

import java.util.LinkedHashMap;

/** An IJK decoder setting of the config: its name and its player options (category|name -> value). */
public class IJKCode {
    private String name;
    private LinkedHashMap<String, String> option = new LinkedHashMap<>();

    public IJKCode() {
    }

    public IJKCode(String name, LinkedHashMap<String, String> option) {
        this.name = name;
        // The given map replaces the empty default as passed, so a null argument leaves getOption
        // returning null.
        this.option = option;
    }

    public String getName() {
        return name;
    }

    public LinkedHashMap<String, String> getOption() {
        return option;
    }
}
