/*
 * A node whose whole output is its own toString(), written at the head of rendering with nothing
 * at the tail, so subclasses control the exact text.
 */
package com.lorretec;

import java.io.IOException;

/**
 * A leaf whose text is written out verbatim as the node renders itself (toString): CDataText puts
 * its section markers around the text.
 */
public abstract class RawTextNode extends MarkupNode {
    public String text;

    @Override
    public String nodeName() {
        return "#cdata";
    }

    @Override
    public void appendOuterHead(Appendable accum, int depth, OutputSettings out) throws IOException {
        // depth and the output settings are ignored, so no indentation or escaping is applied.
        accum.append(toString());
    }

    @Override
    public void appendOuterTail(Appendable accum, int depth, OutputSettings out) {
    }
}
