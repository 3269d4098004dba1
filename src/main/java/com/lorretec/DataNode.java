/*
 * Node that holds raw text under the name "#data". appendOuterHead appends getText() and
 * appendOuterTail adds nothing, so toString's outer HTML is that text alone; copy and clone both
 * go through the parent's copy.
 */
package com.lorretec;

import java.io.IOException;

public final class DataNode extends Node {

    public DataNode(final String value) {
        this.value = value;
    }

    @Override
    public final MarkupNode copy() {
        return (DataNode) super.copy();
    }

    @Override
    public final String nodeName() {
        return "#data";
    }

    @Override
    public final void appendOuterHead(final Appendable accum, final int depth, final OutputSettings out) throws IOException {
        accum.append(getText());
    }

    @Override
    public final void appendOuterTail(final Appendable accum, final int depth, final OutputSettings out) {} // nothing

    @Override
    public final Object clone() {
        return (DataNode) super.copy();
    }

    @Override
    public final String toString() {
        return outerHtml();
    }

}
