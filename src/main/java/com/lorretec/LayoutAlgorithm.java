/*
 * Places danmaku items vertically on a DanmakuDisplayer. An item already shown keeps its current
 * top. A new item starts at the bottom edge and is moved by a search over the chain of items
 * placed so far. That search runs in the one reused measureHelper: inputs are written into it, and
 * its fields are read back for the visit count, first node, pending node and offset. needsRelayout
 * decides whether the result is usable; if not, the chain is cleared and the item goes back to the
 * bottom. A callback may veto the placement before the item is laid out.
 */
package com.lorretec;

public final class LayoutAlgorithm extends LayoutStrategy {
    /**
     * A single instance whose fields are overwritten on each search, so it only ever holds the
     * latest call's inputs and results.
     */
    public final PathSearchPass measureHelper = new PathSearchPass(this);
    /**
     * Items laid out since the last reset; a new item replaces the search's pending node in it.
     */
    public final DanmakuList     chainHelper    = new DanmakuList(2, false);

    @Override
    public final void reset() {
        this.invalidated = true;
        // Clearing the chain means the next new item is searched against an empty chain.
        this.chainHelper.clear();
    }

    @Override
    public final void layout(DanmakuItem node, Displayer target, LayoutVerifier callback) {
        // Items reported as outside are neither laid out nor added to the chain.
        if (node.isOutside()) {
            return;
        }
        boolean hasPosition = node.isShown();
        float position = -1.0f;
        if (hasPosition) {
            position = node.getTop();
        }
        int count = 1;
        boolean relayout = false;
        DanmakuList cache = this.chainHelper;
        boolean overlap = !hasPosition && !cache.isEmpty();
        DanmakuDisplayer l = (DanmakuDisplayer) target;
        // A missing or negative top means the item is placed from the bottom: height 720 and
        // paintHeight 40 give 680.
        if (position < 0) {
            position = l.height - node.paintHeight;
        }
        DanmakuItem pending;
        if (!hasPosition) {
            this.invalidated = false;
            PathSearchPass search = this.measureHelper;
            search.offset = position;
            search.layout = l;
            search.startNode = node;
            cache.search(search);
            int visits = search.visitCount;
            DanmakuItem first = search.firstNode;
            pending = search.pendingNode;
            boolean overlapping = search.overlapping;
            position = search.offset;
            // Decided from the searched offset and the first node the search met.
            relayout = needsRelayout(node, l, position, first);
            if (relayout) {
                // An unusable result sends the item back to the bottom edge, and the callback is
                // told it overlaps.
                position = l.height - node.paintHeight;
                overlap = true;
            } else {
                overlap = position >= 0 ? false : overlapping;
                // One visit is not counted when a pending node will be replaced: 3 visits with a
                // pending node report 2.
                count = pending != null ? visits - 1 : visits;
            }
        } else {
            pending = null;
            // Shown items skip the search, report count 0 and replace nothing.
            count = 0;
        }
        // A callback returning true stops here: no reset, no layout and no change to the chain.
        if (callback != null && callback.onLayout(node, count, overlap)) {
            return;
        }
        if (relayout) {
            // The reset waits until the callback has accepted, so a vetoed item leaves the chain
            // intact.
            reset();
        }
        node.layout(l, position);
        if (!hasPosition) {
            // Swap the replaced item for the new one so the chain follows what is on screen.
            cache.remove(pending);
            cache.add(node);
        }
    }

    @Override
    public final boolean needsRelayout(DanmakuItem node, Displayer target, float f, DanmakuItem first) {
        DanmakuDisplayer l = (DanmakuDisplayer) target;
        // True when the offset is negative, or when a first node exists whose bottom is not
        // exactly the display height. With height 720, a first node ending at 700 forces a
        // relayout.
        return f < 0 || (first != null && first.getBottom() != l.height);
    }
}
