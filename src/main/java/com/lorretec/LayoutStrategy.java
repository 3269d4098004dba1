/*
 * Subclasses place items with layout and forget them with reset, which should set invalidated.
 * needsRelayout tells the caller to start the item again from the first line, given the top being
 * tried and the first placed item.
 */
package com.lorretec;

/** Places danmaku items of one kind on free lines of a displayer, keeping the items it placed. */
public abstract class LayoutStrategy {
    /** Set by reset, so that a search under way stops. */
    public boolean invalidated;

    /** Forgets the placed items. */
    public abstract void reset();

    public abstract void layout(DanmakuItem item, Displayer displayer, LayoutVerifier verifier);

    /** Whether the placed items no longer fit and the item must start over at the first line. */
    public abstract boolean needsRelayout(DanmakuItem item, Displayer displayer, float top, DanmakuItem first);
}
