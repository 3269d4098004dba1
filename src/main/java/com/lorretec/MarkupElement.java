/*
 * A MarkupNode that owns an OwnerBackedBuffer of children. appendChild keeps each child's parent
 * and siblingIndex in line with its position in that buffer. Writing as markup runs
 * appendOuterHead, then the children one level deeper, then appendOuterTail, and shouldIndent
 * decides where pretty printing starts a new line. copy deep-copies the subtree.
 */
package com.lorretec;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An element: a tag, attributes and child nodes. The list of element children is cached in
 * cachedValue until the child list changes (OwnerBackedBuffer clears it).
 */
public class MarkupElement extends MarkupNode {
    public static final List<Object> EMPTY_NODES = Collections.emptyList();

    public TagInfo tag;
    public OwnerBackedBuffer childNodes;
    public Object cachedValue;

    public MarkupElement(TagInfo tag, AttributeList attributes) {
        this.tag = tag;
        this.attributes = attributes;
        this.childNodes = new OwnerBackedBuffer(this, 4);
    }

    @Override
    public String nodeName() {
        return tag.name;
    }

    @Override
    public List<Object> childNodes() {
        return childNodes;
    }

    public void appendChild(MarkupNode child) {
        child.parentNode = this;
        // The index is read before the add, so it equals the child's position in the list;
        // nextSibling depends on that.
        child.siblingIndex = childNodes.size();
        childNodes.add(child);
    }

    @SuppressWarnings("unchecked")
    public List<MarkupElement> children() {
        List<MarkupElement> children = (List<MarkupElement>) cachedValue;
        // Built once and then served from the cache. The list is unmodifiable, so callers cannot
        // change the cached view.
        if (children == null) {
            children = new ArrayList<>();
            for (Object node : childNodes) {
                if (node instanceof MarkupElement) children.add((MarkupElement) node);
            }
            children = Collections.unmodifiableList(children);
            cachedValue = children;
        }
        return children;
    }

    /** True when pretty printing starts this element on its own line. */
    public boolean shouldIndent(OutputSettings out) {
        MarkupElement parent = parentNode instanceof MarkupElement ? (MarkupElement) parentNode : null;
        boolean formatAsBlock = tag.formatAsBlock || (parent != null && parent.tag.formatAsBlock);
        // For example, a tag that is neither block nor empty, sitting under a block parent at
        // siblingIndex 1, is inlineable and stays on the same line. As the first child, at
        // siblingIndex 0, it is indented whenever formatAsBlock holds.
        boolean inlineable = !tag.isBlock && !tag.empty && (parent == null || parent.tag.isBlock) && siblingIndex > 0;
        return out.prettyPrint && formatAsBlock && !inlineable;
    }

    @Override
    public void appendOuterHead(Appendable accum, int depth, OutputSettings out) throws IOException {
        // Indenting is skipped while nothing has been written yet, so the output never starts with
        // a newline.
        if (shouldIndent(out) && !(accum instanceof StringBuilder && ((StringBuilder) accum).length() == 0)) {
            indent(accum, depth, out);
        }
        accum.append('<').append(tag.name);
        if (attributes != null) attributes.html(accum, out);
        if (childNodes.isEmpty() && tag.empty) {
            // An empty tag with no children closes itself: just ">" in HTML syntax, and " />"
            // otherwise.
            accum.append(out.syntax == DocFormat.html ? ">" : " />");
        } else {
            accum.append('>');
        }
    }

    @Override
    public void appendOuterTail(Appendable accum, int depth, OutputSettings out) throws IOException {
        // Such a tag was already closed in the head, so nothing more is written.
        if (childNodes.isEmpty() && tag.empty) return;
        // The closing tag goes on its own line only when pretty printing, the element has children
        // and the tag is formatted as a block.
        if (out.prettyPrint && !childNodes.isEmpty() && tag.formatAsBlock) indent(accum, depth, out);
        accum.append("</").append(tag.name).append('>');
    }

    @Override
    public MarkupElement copy() {
        MarkupElement copy = (MarkupElement) super.copy();
        // clone shares the original's fields, so the cache and child list are replaced; otherwise
        // the copy would show and change the original's children. Appending each copied child
        // resets its parent and index to the new element.
        copy.cachedValue = null;
        copy.childNodes = new OwnerBackedBuffer(copy, childNodes.size());
        for (Object child : childNodes) copy.appendChild(((MarkupNode) child).copy());
        return copy;
    }
}
