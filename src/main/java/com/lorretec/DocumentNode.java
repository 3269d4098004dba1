/*
 * Acts as the top node of a markup tree: its tag is "#root", but it reports "#document" as its
 * node name. Writing it emits nothing of its own, only each child.
 */
package com.lorretec;

import java.io.IOException;
import org.jsoup.parser.ParseSettings;

/**
 * Root of a parsed tree. It writes only its children, from depth 0, with its output settings.
 */
public final class DocumentNode extends MarkupElement {
    public final OutputSettings outputSettings = new OutputSettings();

    public DocumentNode() {
        super(TagInfo.valueOf("#root", ParseSettings.htmlDefault), null);
    }

    @Override
    public String nodeName() {
        return "#document";
    }

    @Override
    public void appendOuterHead(Appendable accum, int depth, OutputSettings out) {
    }

    @Override
    public void appendOuterTail(Appendable accum, int depth, OutputSettings out) {
    }

    @Override
    void writeOuter(Appendable accum, int depth, OutputSettings out) throws IOException {
        // Children are written at the depth the caller passed, not at depth + 1.
        for (Object child : childNodes) ((MarkupNode) child).writeOuter(accum, depth, out);
    }
}
