/*
 * Fixes PkgInt's layout to its 4-bit constants and exposes pack4bits; e.g. pack(1, 2, 0, 0, 0, 0,
 * 0, 0) yields 1 | 2 << 4 = 33.
 */
package com.lorretec;

import org.mozilla.universalchardet.prober.statemachine.PkgInt;

/**
 * A state-machine table of 4-bit values, eight packed into each int (juniversalchardet's PkgInt
 * with its 4-bit settings).
 */
public final class PackedBits extends PkgInt {

    public PackedBits(int[] data) {
        super(INDEX_SHIFT_4BITS, SHIFT_MASK_4BITS, BIT_SHIFT_4BITS, UNIT_MASK_4BITS, data);
    }

    /** Packs eight 4-bit values, the first in the lowest bits. */
    public static int pack(int a, int b, int c, int d, int e, int f, int g, int h) {
        return pack4bits(a, b, c, d, e, f, g, h);
    }
}
