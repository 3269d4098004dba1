/*
 * Feeds bytes through a UTF-8 coding state machine and counts the multi-byte characters it
 * completes. The count sets the confidence, and the machine's error and match states end
 * detection. The count and the machine's position carry over between handleData calls, so chunks
 * of one input can be fed in turn. reset must be called before new input.
 */
package com.lorretec;

import org.mozilla.universalchardet.Constants;
import org.mozilla.universalchardet.prober.statemachine.CodingStateMachine;
import org.mozilla.universalchardet.prober.statemachine.UTF8SMModel;

public final class Utf8CharsetProber extends AppUtils {

    /**
     * One shared state model; each prober builds its own CodingStateMachine over it.
     */
    public static final UTF8SMModel PROBES = new UTF8SMModel();

    /**
     * Only characters of two or more bytes count, so pure ASCII input leaves this at 0 and
     * confidence at 0.01.
     */
    public int sequenceCount = 0;

    /**
     * 状态
     */
    public DetectionState state;

    /**
     * 检测配置
     */
    public final CodingStateMachine probe;

    /**
     * release sets the initial state, so a new detector starts in DETECTING with a count of 0.
     */
    public Utf8CharsetProber() {
        this.probe = new CodingStateMachine(PROBES);
        this.reset();
    }

    @Override
    public final DetectionState getState() {
        return state;
    }

    @Override
    public final String getCharSetName() {
        return Constants.CHARSET_UTF_8;
    }

    /**
     * Confidence is 1 - 0.99 * 0.5^n for n below 6, e.g. 0.01 at n = 0, about 0.94 at n = 4, about
     * 0.97 at n = 5; from 6 on it is 0.99.
     */
    @Override
    public final float getConfidence() {
        // Worked: at n = 3, d = 0.99 * 0.125 = 0.12375, so the confidence is about 0.876.
        float d = (float) 0.99;
        if (this.sequenceCount < 6) {
            for (int i = 0; i < this.sequenceCount; i++) {
                d *= (float) 0.5;
            }
            return 1.0f - d;
        }
        return (float) 0.99;
    }

    @Override
    public final DetectionState handleData(final int len, final byte[] bytes) {

        // Reads only the first len bytes; state 1 stops with NOT_ME and 2 with FOUND_IT, and each
        // completed multi-byte character in state 0 counts.
        for (int start = 0, length = len + start, bufptr = start; bufptr < length; bufptr++) {
            // Reading starts at index 0, so bytes must hold at least len bytes.
            final int sanity = probe.nextState(bytes[bufptr]);
            if (sanity == 1) {
                state = DetectionState.NOT_ME;
                break;
            } else if (sanity == 2) {
                state = DetectionState.FOUND_IT;
                break;
            } else if (sanity == 0 && probe.getCurrentCharLen() >= 2) {
                ++this.sequenceCount; //got a plausible sequence for this character set
            }
        }

        // Confidence first passes 0.95 at five counted sequences, which ends detection early.
        if (state == DetectionState.DETECTING && getConfidence() > (float) 0.95) {
            state = DetectionState.FOUND_IT;
        }

        return state;
    }

    @Override
    public final void reset() {
        // The machine is reset with the count, so a character left unfinished by earlier input is
        // not carried into new input.
        probe.reset();
        this.sequenceCount = 0;
        this.state = DetectionState.DETECTING;
    }

}
