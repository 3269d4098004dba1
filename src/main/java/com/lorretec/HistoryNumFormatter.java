/*
 * Turns the stored index into a label; for example, 2 gives "70条".
 */
package com.lorretec;

/** Label of the "history_num" setting: an index into the kept-history sizes. */
public final class HistoryNumFormatter {
    public static final int[] SIZES = {30, 50, 70};

    /** 1 and 2 pick their sizes; 0 and any other value show the first, "30条". */
    public static String format(int index) {
        // Out-of-range indices fall back to the first size instead of throwing
        // ArrayIndexOutOfBoundsException.
        return (index == 1 || index == 2 ? SIZES[index] : SIZES[0]) + "条";
    }
}
