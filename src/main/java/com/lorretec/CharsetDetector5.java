package com.lorretec;

import org.mozilla.universalchardet.prober.EUCJPProber;

/** The EUC-JP prober of CompositeProber. */
public final class CharsetDetector5 extends ProberAdapter {
    public CharsetDetector5() {
        super(new EUCJPProber());
    }
}
