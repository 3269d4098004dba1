package com.lorretec;

import org.mozilla.universalchardet.prober.CharsetProber;

/**
 * A juniversalchardet prober seen through the charset-prober base AppUtils.
 */
public abstract class ProberAdapter extends AppUtils {
    public final CharsetProber prober;

    public ProberAdapter(CharsetProber prober) {
        this.prober = prober;
    }

    @Override
    public final DetectionState getSource() {
        return DetectionState.valueOf(prober.getState().name());
    }

    @Override
    public final String getTitle() {
        return prober.getCharSetName();
    }

    @Override
    public final float getAspectRatio() {
        return prober.getConfidence();
    }

    @Override
    public final DetectionState createFromBytes(int length, byte[] buf) {
        return DetectionState.valueOf(prober.handleData(buf, 0, length).name());
    }

    @Override
    public final void release() {
        prober.reset();
    }
}
