/*
 * matches first rejects elements without an element parent, then gets a 1-based position from
 * position() and tests it against a and b.
 */
package com.lorretec;

import java.util.List;

/**
 * Structural selector an+b: matches an element whose 1-based position among its element siblings
 * is a*n+b for some n >= 0. kind picks how the position is counted: 0 from the first sibling,
 * 1 from the last, 2 from the last among siblings of the same tag, 3 from the first among those.
 */
public class NthSelector {
    protected final int a;
    protected final int b;
    protected final int kind;

    public NthSelector(int a, int b, int kind) {
        this.a = a;
        this.b = b;
        this.kind = kind;
    }

    public boolean matches(MarkupElement root, MarkupElement element) {
        // Children directly under the document, or of a parent that is not an element, never
        // match.
        if (!(element.parentNode instanceof MarkupElement) || element.parentNode instanceof DocumentNode) return false;
        int pos = position(element);
        if (a == 0) return pos == b;
        // n = (pos - b) / a must be a whole number of at least 0: the product checks the sign and
        // the remainder the step. For 2n+1, pos 5 gives 8 and 0, a match; for -n+3, pos 4 gives a
        // product of -1, no match, while pos 2 matches.
        return (pos - b) * a >= 0 && (pos - b) % a == 0;
    }

    private int position(MarkupElement element) {
        List<MarkupElement> siblings = ((MarkupElement) element.parentNode).children();
        boolean ofType = kind >= 2;
        boolean fromEnd = kind == 1 || kind == 2;
        int pos = 0;
        for (int i = 0; i < siblings.size(); i++) {
            MarkupElement sibling = siblings.get(fromEnd ? siblings.size() - 1 - i : i);
            // Counting stops at the element itself, so pos is its rank from the chosen end; with
            // ofType only siblings of the same tag add to it.
            if (!ofType || sibling.tag.normalName.equals(element.tag.normalName)) pos++;
            if (sibling == element) break;
        }
        return pos;
    }
}
