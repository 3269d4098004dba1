/*
 * Turns the two bytes at a position into a table index by one of two formulas picked by variant,
 * or -1 for a rejected lead byte.
 */
package com.lorretec;

public final class DoubleByteDecoder extends DecoderBase {
    public final int variant;

    public DoubleByteDecoder(int variant) {
        this.variant = variant;
    }

    @Override
    public final int charIndex(int position, byte[] bytearray) {
        int row;
        int index = -1;
        switch (this.variant) {
            case 0:
                byte b = bytearray[position];
                if (b >= 0) {
                    index = -1;
                } else if ((b & 255) >= 161) {
                    // Both bytes are offset by 161 and each row holds 94 cells, so bytes 162, 163
                    // give 1*94 + 2 = 96.
                    index = (((b & 255) - 161) * 94) + ((bytearray[position + 1] & 255) - 161);
                }
                return index;
            default:
                int first = bytearray[position] & 255;
                if (first < 129 || first > 159) {
                    if (first < 224 || first > 239) {
                        return -1;
                    }
                    row = (first - 224) + 31;
                } else {
                    row = first - 129;
                }
                int cell = ((bytearray[position + 1] & 255) - 64) + (row * 188);
                // Second bytes from 128 up shift down one: lead 129 with 64 gives 0, with 128
                // gives 63.
                return (bytearray[position + 1] & 255) >= 128 ? cell - 1 : cell;
        }
    }
}
