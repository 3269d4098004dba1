package com.lorretec;

import org.mozilla.universalchardet.prober.Big5Prober;

/** The Big5 prober of CompositeProber. */
public final class CharsetDetector6 extends ProberAdapter {
    public CharsetDetector6() {
        super(new Big5Prober());
    }
}
