/*
 * Plugs the juniversalchardet Big5 prober in through ProberAdapter.
 */
package com.lorretec;

import org.mozilla.universalchardet.prober.Big5Prober;

/** The Big5 prober of CompositeProber. */
public final class Big5CharsetProber extends ProberAdapter {
    public Big5CharsetProber() {
        super(new Big5Prober());
    }
}
