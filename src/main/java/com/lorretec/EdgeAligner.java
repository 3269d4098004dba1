/*
 * EdgePlacement subclass whose apply always runs the superclass apply first and then positions
 * against one Edge, using either placeAt or alignTo as the mode selects.
 */
package com.lorretec;

public final class EdgeAligner extends EdgePlacement {
    public final int mode;

    public EdgeAligner(int i) {
        this.mode = i;
    }

    @Override
    public final void apply() {
        // Mode 0 places at BOTTOM; modes 1 to 4 align to LEFT, TOP, RIGHT and BOTTOM; modes 5 and
        // 6 place at LEFT and TOP; any other value, negative included, places at RIGHT.
        switch (this.mode) {
            case 0:
                super.apply();
                placeAt(Edge.BOTTOM);
                return;
            case 1:
                super.apply();
                alignTo(Edge.LEFT);
                return;
            case 2:
                super.apply();
                alignTo(Edge.TOP);
                return;
            case 3:
                super.apply();
                alignTo(Edge.RIGHT);
                return;
            case 4:
                super.apply();
                alignTo(Edge.BOTTOM);
                return;
            case 5:
                super.apply();
                placeAt(Edge.LEFT);
                return;
            case 6:
                super.apply();
                placeAt(Edge.TOP);
                return;
            default:
                super.apply();
                placeAt(Edge.RIGHT);
                return;
        }
    }
}
