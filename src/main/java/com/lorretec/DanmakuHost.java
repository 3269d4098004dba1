/*
 * Lets callers read the visible danmakus and get or set the click listener.
 */
package com.lorretec;

public interface DanmakuHost {
    DanmakuCollection getCurrentVisibleDanmakus();

    Tag getOnDanmakuClickListener();

    void setOnDanmakuClickListener(Tag danmuClickListener);
}
