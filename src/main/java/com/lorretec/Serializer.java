/*
 * escape walks the string once and writes to accum as it goes. Whitespace handling applies only
 * when normaliseWhite is set, and then space, tab, LF, FF and CR count as white, while the
 * no-break space does not. With normalise, strip-leading and trim-trailing all on, "  a  b  "
 * becomes "a b"; without trim-trailing it becomes "a b ".
 */
package com.lorretec;

import java.io.IOException;

/**
 * Writes text or attribute values with markup characters escaped, optionally collapsing runs of
 * whitespace (pretty printing).
 */
public final class Serializer {
    private Serializer() {
    }

    public static void escape(Appendable accum, String string, OutputSettings out, boolean inAttribute,
                              boolean normaliseWhite, boolean stripLeadingWhite, boolean trimTrailing) throws IOException {
        boolean lastWasWhite = false;
        boolean reachedNonWhite = false;
        boolean skippedTrailing = false;
        for (int i = 0; i < string.length(); i++) {
            char c = string.charAt(i);
            if (normaliseWhite) {
                if (c == ' ' || c == '\t' || c == '\n' || c == '\f' || c == '\r') {
                    // Leading white is dropped until the first other character, and white right
                    // after an emitted space is dropped, so each run collapses to one space.
                    if ((stripLeadingWhite && !reachedNonWhite) || lastWasWhite) continue;
                    if (trimTrailing) {
                        // Held back: written only if more text follows.
                        skippedTrailing = true;
                        continue;
                    }
                    accum.append(' ');
                    lastWasWhite = true;
                    continue;
                }
                lastWasWhite = false;
                reachedNonWhite = true;
                if (skippedTrailing) {
                    accum.append(' ');
                    skippedTrailing = false;
                }
            }
            switch (c) {
                case '&':
                    accum.append("&amp;");
                    break;
                case '\u00a0':
                    // The no-break space becomes an entity in both syntaxes, a numeric one for
                    // XML.
                    accum.append(out.syntax == DocFormat.xml ? "&#xa0;" : "&nbsp;");
                    break;
                case '<':
                    // < stays raw only inside an attribute in a non-XML syntax; > is escaped only
                    // outside attributes, and " only inside them.
                    accum.append(!inAttribute || out.syntax == DocFormat.xml ? "&lt;" : "<");
                    break;
                case '>':
                    accum.append(!inAttribute ? "&gt;" : ">");
                    break;
                case '"':
                    accum.append(inAttribute ? "&quot;" : "\"");
                    break;
                default:
                    accum.append(c);
            }
        }
    }
}
