package com.lorretec;

/** Asked before a danmaku item is placed; true skips the placement. */
public interface LayoutVerifier {
    /**
     * @param lines the number of lines searched
     * @param willHit whether the item would overlap an item already shown
     */
    boolean onLayout(DanmakuItem item, int lines, boolean willHit);
}
