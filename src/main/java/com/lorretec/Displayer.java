package com.lorretec;

/** The surface danmaku items are laid out on; PathLayout is the one in use. */
public interface Displayer {
}
