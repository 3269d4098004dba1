/*
 * Detects EUC-KR text chunk by chunk: each byte drives a coding state machine built on the shared
 * EUC-KR model, every completed character feeds a frequency distribution, and the state ends as
 * NOT_ME on an illegal sequence or FOUND_IT on a definite or confident match. One trailing byte is
 * carried between calls so a two-byte character split across chunks is still counted, which means
 * chunks must be fed in order and reset must be called before reuse on new input.
 */
package com.lorretec;

import java.util.Arrays;
import org.mozilla.universalchardet.Constants;
import org.mozilla.universalchardet.prober.distributionanalysis.EUCKRDistributionAnalysis;
import org.mozilla.universalchardet.prober.statemachine.CodingStateMachine;
import org.mozilla.universalchardet.prober.statemachine.EUCKRSMModel;

public final class EucKrCharsetProber extends AppUtils {

    /**
     * Static and shared by every instance; it only describes the transitions, while each prober's
     * CodingStateMachine holds its own position.
     */
    public static final EUCKRSMModel CLASS_MODEL = new EUCKRSMModel();
    public final CodingStateMachine stateMachine = new CodingStateMachine(CLASS_MODEL);
    public final EUCKRDistributionAnalysis distributionAnalyzer = new EUCKRDistributionAnalysis();
    /**
     * Index 0 holds the previous chunk's last byte and index 1 the current chunk's first byte when
     * a character straddles the boundary.
     */
    public final byte[] lastBytes = new byte[2];
    public DetectionState result;

    /**
     * Starts each detector in the DETECTING state with empty analyzer state and zeroed carry
     * bytes.
     */
    public EucKrCharsetProber() {
        reset();
    }

    @Override
    public final DetectionState getState() {
        return result;
    }

    @Override
    public final String getCharSetName() {
        return Constants.CHARSET_EUC_KR;
    }

    @Override
    public final float getConfidence() {
        return distributionAnalyzer.getConfidence();
    }

    @Override
    public final DetectionState handleData(int pos, byte[] byteArray) {
        // Scans bytes 0 to pos-1 of the array; pos is the number of valid bytes in this chunk.
        int start = 0 + pos;
        for (int i = 0; i < start; i++) {
            byte b = byteArray[i];
            // State 1 is an illegal byte sequence and 2 a definite match, and both end the scan; 0
            // means a character has just completed.
            int codingState = stateMachine.nextState(b);
            if (codingState == 1) {
                result = DetectionState.NOT_ME;
                break;
            } else if (codingState == 2) {
                result = DetectionState.FOUND_IT;
                break;
            } else if (codingState == 0) {
                int charLen = stateMachine.getCurrentCharLen();
                if (i == 0) {
                    // A character split across chunks: pair the saved byte with the first byte of this chunk.
                    lastBytes[1] = byteArray[0];
                    distributionAnalyzer.handleOneChar(lastBytes, 0, charLen);
                } else {
                    // The character that just completed starts one byte before i, so that offset
                    // is passed.
                    distributionAnalyzer.handleOneChar(byteArray, i - 1, charLen);
                }
            }
        }
        // Keeps the chunk's final byte for a character split into the next chunk; pos must be at
        // least 1, or this index is -1.
        lastBytes[0] = byteArray[start - 1];
        // Decides early only after more than 1024 counted characters and a confidence above 0.95.
        if (result == DetectionState.DETECTING && distributionAnalyzer.gotEnoughData() && getConfidence() > 0.95f) {
            result = DetectionState.FOUND_IT;
        }
        return result;
    }

    @Override
    public final void reset() {
        CodingStateMachine machine = stateMachine;
        // Clears all four pieces of state together; leaving any out would let a carry byte, count
        // or verdict from the previous input bleed into the next.
        machine.reset();
        this.result = DetectionState.DETECTING;
        distributionAnalyzer.reset();
        Arrays.fill(lastBytes, (byte) 0);
    }
}
