/*
 * Wraps juniversalchardet's SJISProber in ProberAdapter, so it can be used where that adapter type
 * is expected.
 */
package com.lorretec;

import org.mozilla.universalchardet.prober.SJISProber;

/** The Shift_JIS prober of CompositeProber. */
public final class ShiftJisCharsetProber extends ProberAdapter {
    public ShiftJisCharsetProber() {
        super(new SJISProber());
    }
}
