/*
 * Detects GB18030 text chunk by chunk. Each byte drives a coding state machine over the shared
 * GB18030 model, every completed character is scored by a GB2312 frequency distribution, and the
 * result moves from DETECTING to NOT_ME or FOUND_IT. The last byte of each chunk is carried in
 * lastBytes for a character that finishes at the start of the next chunk. Chunks must therefore
 * arrive in order, and reset is needed before new input.
 */
package com.lorretec;

import java.util.Arrays;
import org.mozilla.universalchardet.Constants;
import org.mozilla.universalchardet.prober.distributionanalysis.GB2312DistributionAnalysis;
import org.mozilla.universalchardet.prober.statemachine.CodingStateMachine;
import org.mozilla.universalchardet.prober.statemachine.GB18030SMModel;

public final class Gb18030CharsetProber extends AppUtils {
    /**
     * Static and shared; it holds only the transition tables, while each instance's
     * CodingStateMachine keeps its own position.
     */
    public static final GB18030SMModel DETECTOR_FACTORY = new GB18030SMModel();
    public final CodingStateMachine prober;
    public final GB2312DistributionAnalysis distribution = new GB2312DistributionAnalysis();
    /**
     * Index 0 keeps the previous chunk's last byte, and index 1 the current chunk's first byte
     * when a character crosses the boundary.
     */
    public final byte[] lastBytes = new byte[2];
    public DetectionState state;

    public Gb18030CharsetProber() {
        this.prober = new CodingStateMachine(DETECTOR_FACTORY);
        // Runs after the state machine is built, since reset calls into it.
        reset();
    }

    @Override
    public final DetectionState getState() {
        return this.state;
    }

    @Override
    public final String getCharSetName() {
        return Constants.CHARSET_GB18030;
    }

    @Override
    public final float getConfidence() {
        return this.distribution.getConfidence();
    }

    @Override
    public final DetectionState handleData(int length, byte[] buf) {
        // State 1 stops with NOT_ME and state 2 with FOUND_IT. State 0 marks a completed
        // character, whose bytes go to the distribution.
        for (int index = 0; index < length; index++) {
            byte b = buf[index];
            int codingState = this.prober.nextState(b);
            if (codingState == 1) {
                this.state = DetectionState.NOT_ME;
                break;
            } else if (codingState == 2) {
                this.state = DetectionState.FOUND_IT;
                break;
            } else {
                if (codingState == 0) {
                    int charLength = this.prober.getCurrentCharLen();
                    // A character completed at the first byte began in the previous chunk, so
                    // lastBytes supplies its leading byte.
                    if (index == 0) {
                        lastBytes[1] = b;
                        this.distribution.handleOneChar(lastBytes, 0, charLength);
                    } else {
                        this.distribution.handleOneChar(buf, index - 1, charLength);
                    }
                }
            }
        }
        // Requires length of at least 1, because an length of 0 indexes -1 and throws.
        lastBytes[0] = buf[length - 1];
        // Declares a match early after more than 1024 characters with confidence above 0.95.
        if (this.state == DetectionState.DETECTING && this.distribution.gotEnoughData() && getConfidence() > 0.95f) {
            this.state = DetectionState.FOUND_IT;
        }
        // Once the state is NOT_ME or FOUND_IT, the early-decision check above is skipped and that
        // state is returned as it is.
        return this.state;
    }

    @Override
    public final void reset() {
        // Resets the state machine, result, distribution and carried bytes so the detector can be
        // reused on new input.
        this.prober.reset();
        this.state = DetectionState.DETECTING;
        this.distribution.reset();
        Arrays.fill(this.lastBytes, (byte) 0);
    }
}
