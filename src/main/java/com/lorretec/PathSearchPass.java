/*
 * One layout pass over danmaku items that looks for room for startNode. visit dereferences layout
 * and startNode, so both must be set first. visit returns 0 only when an overlap is found, after
 * it moves offset; otherwise it returns 1. reset clears the counters and the recorded nodes but
 * keeps offset, layout and startNode.
 */
package com.lorretec;

public final class PathSearchPass extends PreconditionHelper {
    public DanmakuItem firstNode;
    public float offset;
    public final LayoutAlgorithm owner;
    public DanmakuItem pendingNode;
    public DanmakuDisplayer layout;
    public DanmakuItem startNode;
    public boolean overlapping;
    public int visitCount;

    public PathSearchPass(LayoutAlgorithm layoutAlgorithm) {
        this.owner = layoutAlgorithm;
        this.pendingNode = null;
        this.firstNode = null;
        this.startNode = null;
        this.visitCount = 0;
        this.overlapping = false;
    }

    @Override
    public final int visit(DanmakuItem node) {
        // Once the owner is invalidated, every visit returns 1 and changes nothing.
        if (!this.owner.invalidated) {
            this.visitCount++;
            if (node == this.startNode) {
                this.pendingNode = null;
                this.overlapping = false;
                return 1;
            }
            // The first visited node is recorded. Unless its bottom equals the display height, the
            // pass returns 1 without checking for overlap.
            if (this.firstNode == null) {
                this.firstNode = node;
                if (node.getBottom() != this.layout.height) {
                    return 1;
                }
            }
            // A negative offset (above the top) clears pending.
            float curVal = this.offset;
            if (curVal < 0.0f) {
                this.pendingNode = null;
                return 1;
            }
            DanmakuDisplayer layout = this.layout;
            DanmakuItem startNode = this.startNode;
            this.overlapping = CollectionHelper.shouldMergeSegments(layout, node, startNode, startNode.duration.value, startNode.timer.currentTime);
            if (this.overlapping) {
                // Offset moves above this node: its top minus margin minus startNode's paint
                // height. For example, top 100, margin 4 and height 20 give 76.
                this.offset = node.getTop() - this.layout.margin - this.startNode.paintHeight;
                return 0;
            }
            this.pendingNode = node;
        }
        return 1;
    }

    @Override
    public final void reset() {
        this.visitCount = 0;
        this.firstNode = null;
        this.pendingNode = null;
        this.overlapping = false;
    }
}
