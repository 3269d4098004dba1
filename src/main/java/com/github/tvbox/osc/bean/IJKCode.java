package com.github.tvbox.osc.bean;

/** An IJK decoder setting of the config: its name. */
public class IJKCode {
    private String name;

    public String getName() {
        return name;
    }
}
