/*
 * Plugs a subclass's character lookup into the JIS distribution analysis, which calls getOrder for
 * each character it counts.
 */
package com.lorretec;

import org.mozilla.universalchardet.prober.distributionanalysis.JISDistributionAnalysis;

/**
 * Japanese character-distribution analysis (juniversalchardet's JIS frequency table and ratio);
 * subclasses map a double-byte character to its frequency-table index.
 */
public abstract class DecoderBase extends JISDistributionAnalysis {

    /** The frequency-table index of the character at position, or -1 when it has none. */
    public abstract int charIndex(int position, byte[] bytearray);

    @Override
    protected int getOrder(byte[] buf, int offset) {
        // The arguments go in swapped order to match charIndex's position-first signature.
        return charIndex(offset, buf);
    }
}
