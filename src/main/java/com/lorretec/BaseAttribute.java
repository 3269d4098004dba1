package com.lorretec;

/** A danmaku filter: matches marks an item to be filtered out (setting its flag bit). */
public abstract class BaseAttribute {
    /**
     * @param index the item's line or order on screen
     * @param willHit whether the item would overlap another one
     */
    public abstract boolean matches(DanmakuItem item, int index, DanmakuTimer timer, boolean willHit, DanmakuConfig config);

    /** Sets the filter's data (a list or map, by filter). */
    public abstract void load(Object data);
}
