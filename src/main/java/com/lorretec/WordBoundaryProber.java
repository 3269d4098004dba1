/*
 * Counts space-separated word endings in single-byte text to choose between WINDOWS_1255 and
 * ISO_8859_8, combining those counts with the confidence of two other probers. Its state only
 * reports NOT_ME once both probers report it, and handleData keeps the last two bytes in fields so
 * words can span separate buffers. reset must run before reuse to clear counts and history.
 */
package com.lorretec;

import org.mozilla.universalchardet.Constants;

public final class WordBoundaryProber extends AppUtils {
    public int wordCount;
    public int wordEndCount;
    public byte prevByte;
    public byte prevPrevByte;
    public AppUtils probingA;
    public AppUtils probingB;

    public WordBoundaryProber() {
        this.probingA = null;
        this.probingB = null;
        // Starts the byte history as two spaces, so the start of the input counts as a word
        // boundary.
        reset();
    }

    @Override
    public final DetectionState getState() {
        if (this.probingA.getState() == DetectionState.NOT_ME && this.probingB.getState() == DetectionState.NOT_ME) {
            return DetectionState.NOT_ME;
        }
        return DetectionState.DETECTING;
    }

    @Override
    public final String getCharSetName() {
        // Counts decide first: counts 7 and 1 give 6, which is at least 5, so WINDOWS_1255 is
        // returned without consulting the probers.
        int wordDiff = this.wordCount - this.wordEndCount;
        if (wordDiff >= 5) {
            return Constants.CHARSET_WINDOWS_1255;
        }
        if (wordDiff <= -5) {
            return Constants.CHARSET_ISO_8859_8;
        }
        // Next come the two probers' confidences: 0.30 against 0.32 differs by -0.02, which
        // selects ISO_8859_8; a gap within ±0.01 falls back to the sign of the count difference.
        float gapDiff = this.probingA.getConfidence() - this.probingB.getConfidence();
        if (gapDiff > 0.01f) {
            return Constants.CHARSET_WINDOWS_1255;
        }
        if (gapDiff < -0.01f) {
            return Constants.CHARSET_ISO_8859_8;
        }
        if (wordDiff < 0) {
            return Constants.CHARSET_ISO_8859_8;
        }
        return Constants.CHARSET_WINDOWS_1255;
    }

    @Override
    public final float getConfidence() {
        // Contributes no score of its own; its verdict comes from getCharSetName.
        return 0.0f;
    }

    @Override
    public final DetectionState handleData(int offset, byte[] buf) {
        if (getState() == DetectionState.NOT_ME) {
            return DetectionState.NOT_ME;
        }
        // Counts words ending in final-form letters against those ending in normal-form letters
        int begin = 0 + offset;
        // Scans from index 0 up to, but not including, the offset argument.
        int off = 0;
        while (off < begin) {
            byte curByte = buf[off];
            if (curByte == 32) {
                // A space after a word of two or more bytes scores its last byte: bytes 234 then
                // 32 after any other byte add one to wordCount.
                if (this.prevPrevByte != 32) {
                    int prev = this.prevByte & 0xFF;
                    if (prev == 234 || prev == 237 || prev == 239 || prev == 243 || prev == 245) {
                        ++this.wordCount;
                    }
                    else {
                        prev = (this.prevByte & 0xFF);
                        if (prev == 235 || prev == 238 || prev == 240 || prev == 244) {
                            ++this.wordEndCount;
                        }
                    }
                }
            }
            else if (this.prevPrevByte == 32) {
                // A lone byte after a space, followed by another non-space byte, adds to
                // wordEndCount when that byte is in the first set.
                int prev = this.prevByte & 0xFF;
                if ((prev == 234 || prev == 237 || prev == 239 || prev == 243 || prev == 245) && curByte != 32) {
                    ++this.wordEndCount;
                }
            }
            // History shifts on every byte, spaces included, so a double space leaves both history
            // bytes at 32.
            this.prevPrevByte = this.prevByte;
            this.prevByte = curByte;
            ++off;
        }
        return DetectionState.DETECTING;
    }

    @Override
    public final void reset() {
        // Clears both counts and restores the two-space history so the next scan starts fresh.
        this.wordCount = 0;
        this.wordEndCount = 0;
        this.prevByte = 32;
        this.prevPrevByte = 32;
    }
}
