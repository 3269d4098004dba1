/*
 * Supplies the state-machine model that juniversalchardet uses to test bytes as ISO-2022-KR. Each
 * byte is mapped to a class through the first table; the current state and that class then select
 * the next state from the second table. PackedBits stores eight small values in each int, so each
 * table is a row of pack calls.
 */
package com.lorretec;

import org.mozilla.universalchardet.Constants;
import org.mozilla.universalchardet.prober.statemachine.SMModel;

public final class ScanTables extends SMModel {
    /**
     * Passed as the per-byte class table: 32 packed ints of eight values give 256 entries, one for
     * each byte value.
     */
    public static final int[] stateTable = {PackedBits.pack(2, 0, 0, 0, 0, 0, 0, 0), PackedBits.pack(0, 0, 0, 0, 0, 0, 0, 0), PackedBits.pack(0, 0, 0, 0, 0, 0, 0, 0), PackedBits.pack(0, 0, 0, 1, 0, 0, 0, 0), PackedBits.pack(0, 0, 0, 0, 3, 0, 0, 0), PackedBits.pack(0, 4, 0, 0, 0, 0, 0, 0), PackedBits.pack(0, 0, 0, 0, 0, 0, 0, 0), PackedBits.pack(0, 0, 0, 0, 0, 0, 0, 0), PackedBits.pack(0, 0, 0, 5, 0, 0, 0, 0), PackedBits.pack(0, 0, 0, 0, 0, 0, 0, 0), PackedBits.pack(0, 0, 0, 0, 0, 0, 0, 0), PackedBits.pack(0, 0, 0, 0, 0, 0, 0, 0), PackedBits.pack(0, 0, 0, 0, 0, 0, 0, 0), PackedBits.pack(0, 0, 0, 0, 0, 0, 0, 0), PackedBits.pack(0, 0, 0, 0, 0, 0, 0, 0), PackedBits.pack(0, 0, 0, 0, 0, 0, 0, 0), PackedBits.pack(2, 2, 2, 2, 2, 2, 2, 2), PackedBits.pack(2, 2, 2, 2, 2, 2, 2, 2), PackedBits.pack(2, 2, 2, 2, 2, 2, 2, 2), PackedBits.pack(2, 2, 2, 2, 2, 2, 2, 2), PackedBits.pack(2, 2, 2, 2, 2, 2, 2, 2), PackedBits.pack(2, 2, 2, 2, 2, 2, 2, 2), PackedBits.pack(2, 2, 2, 2, 2, 2, 2, 2), PackedBits.pack(2, 2, 2, 2, 2, 2, 2, 2), PackedBits.pack(2, 2, 2, 2, 2, 2, 2, 2), PackedBits.pack(2, 2, 2, 2, 2, 2, 2, 2), PackedBits.pack(2, 2, 2, 2, 2, 2, 2, 2), PackedBits.pack(2, 2, 2, 2, 2, 2, 2, 2), PackedBits.pack(2, 2, 2, 2, 2, 2, 2, 2), PackedBits.pack(2, 2, 2, 2, 2, 2, 2, 2), PackedBits.pack(2, 2, 2, 2, 2, 2, 2, 2), PackedBits.pack(2, 2, 2, 2, 2, 2, 2, 2)};
    /**
     * Passed as the state table, read with the current state and byte class using the class factor
     * 6.
     */
    public static final int[] transitionTable = {PackedBits.pack(0, 3, 1, 0, 0, 0, 1, 1), PackedBits.pack(1, 1, 1, 1, 2, 2, 2, 2), PackedBits.pack(2, 2, 1, 1, 1, 4, 1, 1), PackedBits.pack(1, 1, 1, 1, 5, 1, 1, 1), PackedBits.pack(1, 1, 1, 2, 0, 0, 0, 0)};
    /**
     * Passed as the per-class character length table; its six entries match the class factor 6.
     */
    public static final int[] initialStates = {0, 0, 0, 0, 0, 0};

    public ScanTables() {
        super(new PackedBits(stateTable), 6, new PackedBits(transitionTable), initialStates, Constants.CHARSET_ISO_2022_KR);
    }
}
