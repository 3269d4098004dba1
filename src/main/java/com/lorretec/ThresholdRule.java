/*
 * Decides per danmaku item whether it fits the counter's limit. It returns 1 when the counter is
 * unlimited or count plus extraCount stays within maxCount. Over the limit, a timed-out or shown
 * item is removed and 2 is returned. Otherwise it returns 0, or 1 when allowOverflow is set.
 */
package com.lorretec;

public final class ThresholdRule extends PreconditionHelper {
    public final DanmakuCounter counter;
    public final boolean allowOverflow;
    public final int extraCount;

    public ThresholdRule(final DanmakuCounter counter, final int extraCount, final boolean allowOverflow) {
        this.counter = counter;
        this.extraCount = extraCount;
        this.allowOverflow = allowOverflow;
    }

    @Override
    public final int visit(final DanmakuItem drawingContext) {
        final DanmakuCounter owner = this.counter;
        // Example: count 9, extraCount 2 and maxCount 10 give 11 > 10, which is over the limit.
        if (!owner.unlimited && owner.count + this.extraCount > owner.maxCount) {
            if (drawingContext.isTimeOut() || drawingContext.isShown()) {
                owner.remove(drawingContext);
                return 2;
            }
            if (!this.allowOverflow) {
                return 0;
            }
        }
        return 1;
    }
}
