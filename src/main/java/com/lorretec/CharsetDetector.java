package com.lorretec;

import java.util.Arrays;
import org.mozilla.universalchardet.Constants;
import org.mozilla.universalchardet.prober.distributionanalysis.GB2312DistributionAnalysis;
import org.mozilla.universalchardet.prober.statemachine.CodingStateMachine;
import org.mozilla.universalchardet.prober.statemachine.GB18030SMModel;

public final class CharsetDetector extends AppUtils {
    public static final GB18030SMModel DETECTOR_FACTORY = new GB18030SMModel();
    public final CodingStateMachine prober;
    public final GB2312DistributionAnalysis distribution = new GB2312DistributionAnalysis();
    public final byte[] lastBytes = new byte[2];
    public DetectionState state;

    public CharsetDetector() {
        this.prober = new CodingStateMachine(DETECTOR_FACTORY);
        release();
    }

    @Override // com.lorretec.AppUtils
    public final DetectionState getSource() {
        return this.state;
    }

    @Override // com.lorretec.AppUtils
    public final String getTitle() {
        return Constants.CHARSET_GB18030;
    }

    @Override // com.lorretec.AppUtils
    public final float getAspectRatio() {
        return this.distribution.getConfidence();
    }

    @Override // com.lorretec.AppUtils
    public final DetectionState createFromBytes(int i, byte[] bArr) {
        // State 1 stops with NOT_ME and state 2 with FOUND_IT. State 0 marks a completed
        // character, whose bytes go to the distribution.
        for (int i2 = 0; i2 < i; i2++) {
            byte b = bArr[i2];
            int codingState = this.prober.nextState(b);
            if (codingState == 1) {
                this.state = DetectionState.NOT_ME;
                break;
            } else if (codingState == 2) {
                this.state = DetectionState.FOUND_IT;
                break;
            } else {
                if (codingState == 0) {
                    int i3 = this.prober.getCurrentCharLen();
                    // A character completed at the first byte began in the previous chunk, so
                    // lastBytes supplies its leading byte.
                    if (i2 == 0) {
                        byte[] bArr2 = this.lastBytes;
                        bArr2[1] = b;
                        this.distribution.handleOneChar(bArr2, 0, i3);
                    } else {
                        this.distribution.handleOneChar(bArr, i2 - 1, i3);
                    }
                }
            }
        }
        byte[] bArr3 = this.lastBytes;
        // Requires i of at least 1, because an i of 0 indexes -1 and throws.
        bArr3[0] = bArr[i - 1];
        // Declares a match early after more than 1024 characters with confidence above 0.95.
        if (this.state == DetectionState.DETECTING && this.distribution.gotEnoughData() && getAspectRatio() > 0.95f) {
            this.state = DetectionState.FOUND_IT;
        }
        return this.state;
    }

    @Override // com.lorretec.AppUtils
    public final void release() {
        // Resets the state machine, result, distribution and carried bytes so the detector can be
        // reused on new input.
        this.prober.reset();
        this.state = DetectionState.DETECTING;
        this.distribution.reset();
        Arrays.fill(this.lastBytes, (byte) 0);
    }
}
