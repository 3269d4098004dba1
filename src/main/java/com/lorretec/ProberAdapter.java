/*
 * Adapts a juniversalchardet CharsetProber to AppUtils' methods. Every call goes to the wrapped
 * prober, and the prober's state enum is mapped to DetectionState by constant name.
 */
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
    public final DetectionState getState() {
        // valueOf by name needs DetectionState to have a constant for each name the prober's state
        // enum uses; otherwise it throws an IllegalArgumentException.
        return DetectionState.valueOf(prober.getState().name());
    }

    @Override
    public final String getCharSetName() {
        return prober.getCharSetName();
    }

    @Override
    public final float getConfidence() {
        return prober.getConfidence();
    }

    @Override
    public final DetectionState handleData(int length, byte[] buf) {
        // The argument order differs: the base passes the length first, while the prober takes the
        // buffer, offset 0 and the length, so only the first length bytes of buf are fed.
        return DetectionState.valueOf(prober.handleData(buf, 0, length).name());
    }

    @Override
    public final void reset() {
        prober.reset();
    }
}
