package com.lorretec;

/** The danmaku of a title: its source (the address the danmaku list is read from), handed to the danmaku view. */
public class DanmakuParser {
    public final String source;

    public DanmakuParser(String source) {
        this.source = source;
    }
}
