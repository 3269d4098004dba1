package com.lorretec;

import org.mozilla.universalchardet.prober.SJISProber;

/** The Shift_JIS prober of CompositeProber. */
public final class CharsetDetector4 extends ProberAdapter {
    public CharsetDetector4() {
        super(new SJISProber());
    }
}
