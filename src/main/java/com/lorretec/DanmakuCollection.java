package com.lorretec;

/** A collection of danmaku items; LruCache2 is the one in use. */
public interface DanmakuCollection {
}
