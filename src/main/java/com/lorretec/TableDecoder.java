/*
 * Defines a state-machine model for the universalchardet prober under the ISO-2022-JP charset
 * constant. Two int tables, each filled by PackedBits.pack eight values per call, are wrapped in
 * PackedBits objects. They are handed to the SMModel constructor together with the factor 10 and
 * an all-zero length table. The prober reads the model only through that constructor, so the
 * tables and the factor must stay consistent with each other.
 */
package com.lorretec;

import org.mozilla.universalchardet.Constants;
import org.mozilla.universalchardet.prober.statemachine.SMModel;

public final class TableDecoder extends SMModel {
	/**
	 * Thirty-two pack calls of eight values give 256 entries, one for each byte value from 0 to
	 * 255. It is passed as the class table, so every entry must stay below the factor 10.
	 */
	public static final int[] LITERAL_TABLE = new int[] {
		PackedBits.pack(2, 0, 0, 0, 0, 0, 0, 0), PackedBits.pack(0, 0, 0, 0, 0, 0, 2, 2),
		PackedBits.pack(0, 0, 0, 0, 0, 0, 0, 0), PackedBits.pack(0, 0, 0, 1, 0, 0, 0, 0),
		PackedBits.pack(0, 0, 0, 0, 7, 0, 0, 0), PackedBits.pack(3, 0, 0, 0, 0, 0, 0, 0),
		PackedBits.pack(0, 0, 0, 0, 0, 0, 0, 0), PackedBits.pack(0, 0, 0, 0, 0, 0, 0, 0),
		PackedBits.pack(6, 0, 4, 0, 8, 0, 0, 0), PackedBits.pack(0, 9, 5, 0, 0, 0, 0, 0),
		PackedBits.pack(0, 0, 0, 0, 0, 0, 0, 0), PackedBits.pack(0, 0, 0, 0, 0, 0, 0, 0),
		PackedBits.pack(0, 0, 0, 0, 0, 0, 0, 0), PackedBits.pack(0, 0, 0, 0, 0, 0, 0, 0),
		PackedBits.pack(0, 0, 0, 0, 0, 0, 0, 0), PackedBits.pack(0, 0, 0, 0, 0, 0, 0, 0),
		PackedBits.pack(2, 2, 2, 2, 2, 2, 2, 2), PackedBits.pack(2, 2, 2, 2, 2, 2, 2, 2),
		PackedBits.pack(2, 2, 2, 2, 2, 2, 2, 2), PackedBits.pack(2, 2, 2, 2, 2, 2, 2, 2),
		PackedBits.pack(2, 2, 2, 2, 2, 2, 2, 2), PackedBits.pack(2, 2, 2, 2, 2, 2, 2, 2),
		PackedBits.pack(2, 2, 2, 2, 2, 2, 2, 2), PackedBits.pack(2, 2, 2, 2, 2, 2, 2, 2),
		PackedBits.pack(2, 2, 2, 2, 2, 2, 2, 2), PackedBits.pack(2, 2, 2, 2, 2, 2, 2, 2),
		PackedBits.pack(2, 2, 2, 2, 2, 2, 2, 2), PackedBits.pack(2, 2, 2, 2, 2, 2, 2, 2),
		PackedBits.pack(2, 2, 2, 2, 2, 2, 2, 2), PackedBits.pack(2, 2, 2, 2, 2, 2, 2, 2),
		PackedBits.pack(2, 2, 2, 2, 2, 2, 2, 2), PackedBits.pack(2, 2, 2, 2, 2, 2, 2, 2)
	};
	/**
	 * Nine pack calls give 72 entries, passed as the state table that the model indexes together
	 * with the factor 10.
	 */
	public static final int[] COMMAND_TABLE = new int[] {
		PackedBits.pack(0, 3, 1, 0, 0, 0, 0, 0), PackedBits.pack(0, 0, 1, 1, 1, 1, 1, 1),
		PackedBits.pack(1, 1, 1, 1, 2, 2, 2, 2), PackedBits.pack(2, 2, 2, 2, 2, 2, 1, 1),
		PackedBits.pack(1, 5, 1, 1, 1, 4, 1, 1), PackedBits.pack(1, 1, 1, 6, 2, 1, 2, 1),
		PackedBits.pack(1, 1, 1, 1, 1, 1, 2, 2), PackedBits.pack(1, 1, 1, 2, 1, 1, 1, 1),
		PackedBits.pack(1, 1, 1, 1, 2, 1, 0, 0)
	};
	/**
	 * Ten entries, one for each of the 10 classes, all zero.
	 */
	public static final int[] ZERO_TABLE = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
    public TableDecoder() {
        super(new PackedBits(LITERAL_TABLE), 10, new PackedBits(COMMAND_TABLE), ZERO_TABLE,
				Constants.CHARSET_ISO_2022_JP);
    }
}
