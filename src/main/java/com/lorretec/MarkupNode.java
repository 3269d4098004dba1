/*
 * Nodes link to their parent and know their index among its children; nextSibling relies on that
 * index. outerHtml climbs to the root for output settings and writes the subtree recursively
 * through the head and tail hooks that subclasses supply. copy clones a node shallowly, then
 * detaches it and gives it its own attributes.
 */
package com.lorretec;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Collections;
import java.util.List;

/**
 * Base of the markup tree: a node knows its parent and its index among the parent's children,
 * carries attributes (source ranges are kept there as internal ones) and writes itself as markup.
 */
public abstract class MarkupNode implements Cloneable {
    public MarkupNode parentNode;
    public int siblingIndex;
    AttributeList attributes;

    public abstract String nodeName();

    public abstract void appendOuterHead(Appendable accum, int depth, OutputSettings out) throws IOException;

    public abstract void appendOuterTail(Appendable accum, int depth, OutputSettings out) throws IOException;

    public AttributeList attributes() {
        // Attributes are created only when first asked for. A node that never had any keeps null
        // here, and copy keeps it null too.
        if (attributes == null) attributes = new AttributeList();
        return attributes;
    }

    public List<Object> childNodes() {
        return Collections.emptyList();
    }

    public MarkupNode nextSibling() {
        if (parentNode == null) return null;
        List<Object> siblings = parentNode.childNodes();
        int next = siblingIndex + 1;
        // For example, a node at index 2 among 3 siblings has no next sibling, and neither does a
        // node with no parent.
        return siblings.size() > next ? (MarkupNode) siblings.get(next) : null;
    }

    /** A copy of this node (and, for elements, its subtree) with no parent. */
    public MarkupNode copy() {
        MarkupNode copy;
        try {
            // Object.clone copies fields without copying what they point to. The lines below give
            // the copy no parent, index 0 and its own attribute list.
            copy = (MarkupNode) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
        copy.parentNode = null;
        copy.siblingIndex = 0;
        copy.attributes = attributes == null ? null : attributes.copy();
        return copy;
    }

    public static void indent(Appendable accum, int depth, OutputSettings out) throws IOException {
        accum.append('\n');
        // Writes a newline, then depth times indentAmount spaces. Depth 2 with an indentAmount of
        // 1 gives two spaces.
        for (int i = depth * out.indentAmount; i > 0; i--) accum.append(' ');
    }

    /** The node and its subtree as markup, written with the owning document's output settings. */
    public String outerHtml() {
        MarkupNode root = this;
        while (root.parentNode != null) root = root.parentNode;
        // Only a DocumentNode root supplies its own settings. A node whose tree has another kind
        // of root writes with default settings.
        OutputSettings out = root instanceof DocumentNode ? ((DocumentNode) root).outputSettings : new OutputSettings();
        StringBuilder accum = new StringBuilder();
        try {
            writeOuter(accum, 0, out);
        } catch (IOException e) {
            // Wraps the checked exception declared by the Appendable-based methods, so outerHtml
            // does not declare one.
            throw new UncheckedIOException(e);
        }
        return accum.toString();
    }

    void writeOuter(Appendable accum, int depth, OutputSettings out) throws IOException {
        appendOuterHead(accum, depth, out);
        // Each child is written one level deeper than its parent, which is the depth that indent
        // uses.
        for (Object child : childNodes()) ((MarkupNode) child).writeOuter(accum, depth + 1, out);
        appendOuterTail(accum, depth, out);
    }
}
