package com.lorretec;

/**
 * Feeds input to seven charset probers side by side and reports the most confident one. A prober
 * answering NOT_ME is skipped until release().
 */
public final class CompositeProber extends AppUtils {
    public DetectionState state;
    public int activeCount;
    public int bestIndex;
    public final AppUtils[] probers = new AppUtils[7];
    public final boolean[] active = new boolean[7];

    public CompositeProber() {
        this.probers[0] = new CharsetDetector3();
        this.probers[1] = new CharsetDetector4();
        this.probers[2] = new CharsetDetector5();
        this.probers[3] = new CharsetDetector();
        this.probers[4] = new CharsetDetector2();
        this.probers[5] = new CharsetDetector6();
        this.probers[6] = new CharsetDetector7();
        // release() marks every prober active and sets DETECTING, so it also sets the initial
        // state.
        release();
    }

    @Override
    public final DetectionState getSource() {
        return this.state;
    }

    @Override
    public final String getTitle() {
        // bestIndex stays -1 until a FOUND_IT or a confidence pass picks one. It falls back to
        // prober 0 when no active prober reports above 0 or the state is NOT_ME.
        if (this.bestIndex == -1) {
            getAspectRatio();
            if (this.bestIndex == -1) {
                this.bestIndex = 0;
            }
        }
        return this.probers[this.bestIndex].getTitle();
    }

    @Override
    public final float getAspectRatio() {
        // Once a result is decided, fixed confidences are returned without asking the probers.
        if (this.state == DetectionState.FOUND_IT) {
            return 0.99f;
        }
        if (this.state == DetectionState.NOT_ME) {
            return 0.01f;
        }
        float best = 0.0f;
        for (int i = 0; i < this.probers.length; i++) {
            if (this.active[i]) {
                float confidence = this.probers[i].getAspectRatio();
                // Strict comparison, so on a tie the lower index keeps the lead.
                if (best < confidence) {
                    this.bestIndex = i;
                    best = confidence;
                }
            }
        }
        return best;
    }

    @Override
    public final DetectionState createFromBytes(int length, byte[] bArr) {
        int p = 0;
        // Filtering only drops bytes, so length is enough; p ends as the filtered length. Example:
        // 41 42 C3 43 44 becomes 41 C3 43, p = 3.
        byte[] newBuf = new byte[length];
        int prevSpace = 1;
        // Reads bArr[0..length), so bArr must hold at least length bytes.
        int maxIdx = p + (0 + length);
        // Keep every high-bit byte and only the first byte of each run of ASCII bytes.
        for (int curr = p; curr < maxIdx; curr++) {
            byte cur = bArr[curr];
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
                DetectionState source = this.probers[i].createFromBytes(p, newBuf);
                // The first FOUND_IT wins at once; later probers do not see this chunk.
                if (source == DetectionState.FOUND_IT) {
                    this.bestIndex = i;
                    this.state = DetectionState.FOUND_IT;
                    return this.state;
                }
                if (source == DetectionState.NOT_ME) {
                    this.active[i] = false;
                    this.activeCount--;
                    // Once every prober has been dropped, the composite result is NOT_ME.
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
    public final void release() {
        this.activeCount = 0;
        int i = 0;
        while (true) {
            AppUtils[] appUtilsArr = this.probers;
            if (i < appUtilsArr.length) {
                appUtilsArr[i].release();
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
