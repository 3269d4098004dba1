/*
 * Text node for a markup tree that writes its text, escaped, when the tree is serialized. With
 * pretty printing on, appendOuterHead first checks ancestors for whitespace preservation. It then
 * picks trim and normalise flags from the parent and siblings, may skip blank text or indent, and
 * hands the flags to Serializer.escape. Copying goes through Node.copy, cast back to TextNode.
 */
package com.lorretec;

import java.io.IOException;
import java.util.List;
import org.jsoup.internal.StringUtil;

public class TextNode extends Node {

    public TextNode(String textStr) {
        value = textStr;
    }

    /**
     * True only for a non-empty builder whose last char is a space; an empty builder gives false.
     */
    public static boolean endsWithSpace(StringBuilder textSB) {
        boolean flag = true;
        if (textSB.length() == 0 || textSB.charAt(textSB.length() - 1) != ' ') {
            return false;
        }
        return flag;
    }

    @Override
    public MarkupNode copy() {
        return copyNode();
    }

    public TextNode copyNode() {

        return (TextNode) super.copy();
    }

    @Override
    public String nodeName() {
        return "#text";
    }

    @Override
    public void appendOuterHead(Appendable accum, int depth, OutputSettings out) throws IOException {
        boolean trimLeading;
        boolean normaliseWhite;
        boolean shouldTrim;
        boolean prettyPrint = out.prettyPrint;
        MarkupNode node = parentNode;
        MarkupElement element = node instanceof MarkupElement ? (MarkupElement) node : null;
        if (prettyPrint) {
            List list = MarkupElement.EMPTY_NODES;
            boolean preserved = false;
            // Whitespace is kept as is when the parent or one of its nearest ancestors preserves it.
            if (node instanceof MarkupElement) {
                MarkupElement ancestor = (MarkupElement) node;
                // Up to six elements are checked, the parent plus five ancestors, stopping early
                // at the root; for example, preservation seven levels up is not seen.
                int depthChecked = 0;
                while (true) {
                    if (ancestor.tag.preserveWhitespace) {
                        preserved = true;
                        break;
                    }
                    MarkupNode parent = ancestor.parentNode;
                    ancestor = (MarkupElement) parent;
                    depthChecked++;
                    if (depthChecked >= 6 || parent == null) {
                        break;
                    }
                }
            }
            shouldTrim = !preserved;
        } else {
            shouldTrim = false;
        }
        if (shouldTrim) {
            // Whitespace is normalised for the first child of a block element, or when the parent
            // is the document.
            boolean isBlock = siblingIndex == 0 && element != null && element.tag.isBlock;
            boolean isBlock2 = parentNode instanceof DocumentNode;

            if (!isBlock && !isBlock2) {
                normaliseWhite = false;
            } else {
                normaliseWhite = true;
            }
            // Set only when this is the last child of a block parent; it is passed as escape's
            // final flag.
            if (nextSibling() == null && element != null && element.tag.isBlock) {
                trimLeading = true;
            } else {
                trimLeading = false;
            }
            MarkupNode next = nextSibling();
            // Blank text is skipped when the following node starts on its own line anyway.
            if (((next instanceof MarkupElement && ((MarkupElement) next).shouldIndent(out)) || (next instanceof TextNode && StringUtil.isBlank(((TextNode) next).getText()))) && StringUtil.isBlank(getText())) {
                return;
            }
            // Indents before non-blank text that is the first child of a parent whose tag is
            // formatted as a block.
            if (siblingIndex == 0 && element != null && element.tag.formatAsBlock && !StringUtil.isBlank(getText())) {
                MarkupNode.indent(accum, depth, out);
            }
        } else {
            normaliseWhite = false;
            trimLeading = false;
        }
        // Without pretty printing, or inside preserved whitespace, all three flags are false.
        Serializer.escape(accum, getText(), out, false, shouldTrim, normaliseWhite, trimLeading);
    }

    @Override
    public void appendOuterTail(Appendable accum, int depth, OutputSettings out) {
    }

    @Override
    public Object clone() {
        return copyNode();
    }

    @Override
    public final String toString() {
        return outerHtml();
    }

}
