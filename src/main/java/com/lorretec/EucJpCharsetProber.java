/*
 * Wraps the universalchardet EUC-JP prober in ProberAdapter so it can be used through that
 * adapter's type.
 */
package com.lorretec;

import org.mozilla.universalchardet.prober.EUCJPProber;

/** The EUC-JP prober of CompositeProber. */
public final class EucJpCharsetProber extends ProberAdapter {
    public EucJpCharsetProber() {
        super(new EUCJPProber());
    }
}
