/*
 * Records one placement choice as a position kind and an edge. Calling placeAt or alignTo
 * overwrites both, so the last call wins.
 */
package com.lorretec;

/**
 * Where a popup goes relative to its anchor: beside the anchor at an edge (placeAt), or aligned
 * with the anchor's edge (alignTo). apply() clears the previous choice.
 */
public abstract class EdgePlacement {
    public AnchorPosition position;
    public Edge edge;

    public void apply() {
        position = null;
        edge = null;
    }

    public final void placeAt(Edge edge) {
        this.position = AnchorPosition.RELATIVE_TO_ANCHOR;
        this.edge = edge;
    }

    public final void alignTo(Edge edge) {
        this.position = AnchorPosition.ALIGN_TO_ANCHOR_SIDE;
        this.edge = edge;
    }
}
