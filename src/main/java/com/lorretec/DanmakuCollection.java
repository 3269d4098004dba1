package com.lorretec;

/** A collection of danmaku items; DanmakuList is the one in use. */
public interface DanmakuCollection {
}
