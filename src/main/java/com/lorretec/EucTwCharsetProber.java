/*
 * Wraps the universalchardet EUC-TW prober in ProberAdapter so it can be used through that
 * adapter's type.
 */
package com.lorretec;

import org.mozilla.universalchardet.prober.EUCTWProber;

/** The EUC-TW prober of CompositeProber. */
public final class EucTwCharsetProber extends ProberAdapter {
    public EucTwCharsetProber() {
        super(new EUCTWProber());
    }
}
