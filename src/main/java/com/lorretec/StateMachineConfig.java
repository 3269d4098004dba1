/*
 * Builds the state-machine model that universalchardet uses for Shift_JIS by handing packed tables
 * and a length array to SMModel.
 */
package com.lorretec;

import org.mozilla.universalchardet.Constants;
import org.mozilla.universalchardet.prober.statemachine.SMModel;

public final class StateMachineConfig extends SMModel {
    /**
     * Thirty-two packed groups of eight values each, 256 values in all, wrapped in PackedBits for
     * the first SMModel argument.
     */
    public static final int[] transitionTable = {
            PackedBits.pack(1, 1, 1, 1, 1, 1, 1, 1),
            PackedBits.pack(1, 1, 1, 1, 1, 1, 0, 0),
            PackedBits.pack(1, 1, 1, 1, 1, 1, 1, 1),
            PackedBits.pack(1, 1, 1, 0, 1, 1, 1, 1),
            PackedBits.pack(1, 1, 1, 1, 1, 1, 1, 1),
            PackedBits.pack(1, 1, 1, 1, 1, 1, 1, 1),
            PackedBits.pack(1, 1, 1, 1, 1, 1, 1, 1),
            PackedBits.pack(1, 1, 1, 1, 1, 1, 1, 1),
            PackedBits.pack(2, 2, 2, 2, 2, 2, 2, 2),
            PackedBits.pack(2, 2, 2, 2, 2, 2, 2, 2),
            PackedBits.pack(2, 2, 2, 2, 2, 2, 2, 2),
            PackedBits.pack(2, 2, 2, 2, 2, 2, 2, 2),
            PackedBits.pack(2, 2, 2, 2, 2, 2, 2, 2),
            PackedBits.pack(2, 2, 2, 2, 2, 2, 2, 2),
            PackedBits.pack(2, 2, 2, 2, 2, 2, 2, 2),
            PackedBits.pack(2, 2, 2, 2, 2, 2, 2, 1),
            PackedBits.pack(3, 3, 3, 3, 3, 3, 3, 3),
            PackedBits.pack(3, 3, 3, 3, 3, 3, 3, 3),
            PackedBits.pack(3, 3, 3, 3, 3, 3, 3, 3),
            PackedBits.pack(3, 3, 3, 3, 3, 3, 3, 3),
            PackedBits.pack(2, 2, 2, 2, 2, 2, 2, 2),
            PackedBits.pack(2, 2, 2, 2, 2, 2, 2, 2),
            PackedBits.pack(2, 2, 2, 2, 2, 2, 2, 2),
            PackedBits.pack(2, 2, 2, 2, 2, 2, 2, 2),
            PackedBits.pack(2, 2, 2, 2, 2, 2, 2, 2),
            PackedBits.pack(2, 2, 2, 2, 2, 2, 2, 2),
            PackedBits.pack(2, 2, 2, 2, 2, 2, 2, 2),
            PackedBits.pack(2, 2, 2, 2, 2, 2, 2, 2),
            PackedBits.pack(3, 3, 3, 3, 3, 3, 3, 3),
            PackedBits.pack(3, 3, 3, 3, 3, 4, 4, 4),
            PackedBits.pack(4, 4, 4, 4, 4, 4, 4, 4),
            PackedBits.pack(4, 4, 4, 4, 4, 0, 0, 0)
    };

    /**
     * Three packed groups of eight values each, 24 values in all, passed as the third SMModel
     * argument.
     */
    public static final int[] classTable = {
            PackedBits.pack(1, 0, 0, 3, 1, 1, 1, 1),
            PackedBits.pack(1, 1, 1, 1, 2, 2, 2, 2),
            PackedBits.pack(2, 2, 1, 1, 0, 0, 0, 0)
    };

    /**
     * Six entries, matching the count 6 passed to SMModel alongside it.
     */
    public static final int[] stateBits = {0, 1, 1, 2, 0, 0};

    public StateMachineConfig() {
        // Tables and array are static and shared by every instance; only the PackedBits wrappers
        // are created per instance.
        super(new PackedBits(transitionTable), 6, new PackedBits(classTable), stateBits, Constants.CHARSET_SHIFT_JIS);
    }
}
