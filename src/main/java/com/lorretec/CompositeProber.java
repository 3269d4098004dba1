/*
 * handleData compacts each chunk and feeds it to every prober still marked active, stopping at the
 * first one that answers FOUND_IT. Probers answering NOT_ME are switched off and counted down. The
 * probers array, active flags, activeCount, bestIndex and state are shared by all methods:
 * getConfidence picks bestIndex as a side effect, and getCharSetName relies on it. The constructor
 * fills the array before calling reset, so reset can reach every prober.
 */
package com.lorretec;

/**
 * Feeds input to seven charset probers side by side and reports the most confident one. A prober
 * answering NOT_ME is skipped until reset().
 */
public final class CompositeProber extends AppUtils {
    /**
     * Stays DETECTING until one prober finds its charset or every prober has dropped out.
     */
    public DetectionState state;
    /**
     * Number of true flags in active; when it reaches 0 the whole detector becomes NOT_ME.
     */
    public int activeCount;
    /**
     * Index of the chosen prober, or -1 when none has been chosen since reset.
     */
    public int bestIndex;
    public final AppUtils[] probers = new AppUtils[7];
    public final boolean[] active = new boolean[7];

    public CompositeProber() {
        this.probers[0] = new Utf8CharsetProber();
        this.probers[1] = new ShiftJisCharsetProber();
        this.probers[2] = new EucJpCharsetProber();
        this.probers[3] = new Gb18030CharsetProber();
        this.probers[4] = new EucKrCharsetProber();
        this.probers[5] = new Big5CharsetProber();
        this.probers[6] = new EucTwCharsetProber();
        // reset() marks every prober active and sets DETECTING, so it also sets the initial
        // state.
        reset();
    }

    @Override
    public final DetectionState getState() {
        return this.state;
    }

    @Override
    public final String getCharSetName() {
        if (this.bestIndex == -1) {
            getConfidence();
            // Still -1 when no active prober reported confidence above 0, or when the state is
            // NOT_ME, since getConfidence then returns before scanning; prober 0's name is used.
            if (this.bestIndex == -1) {
                this.bestIndex = 0;
            }
        }
        return this.probers[this.bestIndex].getCharSetName();
    }

    @Override
    public final float getConfidence() {
        if (this.state == DetectionState.FOUND_IT) {
            return 0.99f;
        }
        if (this.state == DetectionState.NOT_ME) {
            return 0.01f;
        }
        float best = 0.0f;
        for (int i = 0; i < this.probers.length; i++) {
            if (this.active[i]) {
                float confidence = this.probers[i].getConfidence();
                // Strict comparison keeps the earlier prober on ties: two probers both at 0.5
                // leave bestIndex on the lower index.
                if (best < confidence) {
                    this.bestIndex = i;
                    best = confidence;
                }
            }
        }
        return best;
    }

    @Override
    public final DetectionState handleData(int length, byte[] buf) {
        int p = 0;
        // p serves as both the read start and the count of kept bytes, and it can't outgrow
        // length.
        byte[] newBuf = new byte[length];
        int prevSpace = 1;
        // Reads buf[0..length), so buf must hold at least length bytes.
        int maxIdx = p + (0 + length);
        // Keep every high-bit byte and only the first byte of each run of ASCII bytes.
        for (int curr = p; curr < maxIdx; curr++) {
            // For the input a, b, space, 0xC3, 0xA9, c, d, the kept bytes are a, 0xC3, 0xA9 and c,
            // so p ends at 4.
            byte cur = buf[curr];
            if ((cur & 0x80) != 0) {
                newBuf[p] = cur;
                prevSpace = 1;
                p++;
            } else if (prevSpace != 0) {
                newBuf[p] = cur;
                prevSpace = 0;
                p++;
            }
        }
        for (int i = 0; i < this.probers.length; i++) {
            if (this.active[i]) {
                // Only the first p bytes of newBuf are passed. Once an earlier prober returns
                // FOUND_IT, the later probers don't see this chunk.
                DetectionState source = this.probers[i].handleData(p, newBuf);
                if (source == DetectionState.FOUND_IT) {
                    this.bestIndex = i;
                    this.state = DetectionState.FOUND_IT;
                    return this.state;
                }
                if (source == DetectionState.NOT_ME) {
                    this.active[i] = false;
                    this.activeCount--;
                    if (this.activeCount <= 0) {
                        this.state = DetectionState.NOT_ME;
                        return this.state;
                    }
                }
            }
        }
        return this.state;
    }

    @Override
    public final void reset() {
        // Every prober is reset and reactivated, so activeCount ends at probers.length, which is
        // 7.
        this.activeCount = 0;
        int i = 0;
        while (true) {
            if (i < probers.length) {
                probers[i].reset();
                this.active[i] = true;
                this.activeCount++;
                i++;
            } else {
                this.bestIndex = -1;
                this.state = DetectionState.DETECTING;
                return;
            }
        }
    }
}
