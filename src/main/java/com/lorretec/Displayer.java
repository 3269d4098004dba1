package com.lorretec;

/** The surface danmaku items are laid out on; DanmakuDisplayer is the one in use. */
public interface Displayer {
}
