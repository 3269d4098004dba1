package com.lorretec;

import org.mozilla.universalchardet.prober.EUCTWProber;

/** The EUC-TW prober of CompositeProber. */
public final class CharsetDetector7 extends ProberAdapter {
    public CharsetDetector7() {
        super(new EUCTWProber());
    }
}
