/*
 * Counts how many looked-up two-byte sequences land on table entries below 512 and turns that
 * share into a ratio kept between 0.01 and 0.99. update feeds the two counts, estimateRatio reads
 * them, and reset clears them.
 */
package com.lorretec;

public abstract class AdaptiveEstimator {
    public float ratio;
    public int[] table;
    public int totalCount;
    public int lowCount;

    public AdaptiveEstimator() {
        reset();
    }

    public final float estimateRatio() {
        if ((this.totalCount <= 0) || (this.lowCount <= 4)) return 0.01f;

        if (this.totalCount != this.lowCount) {
            // Example: with 30 counted and 10 low, this is 10/20 = 0.5 times ratio. A result of
            // 0.99 or more falls through to 0.99, and when every count is low the division is
            // skipped.
            final float ratio = ((float) this.lowCount / (this.totalCount - this.lowCount)) * this.ratio;
            if (ratio < 0.99f) return ratio;
        }
        return 0.99f;
    }

    public abstract int lookup(int count, final byte[] values);

    public final void update(int count, int indexLow, final byte[] values) {
        // Only two-byte sequences are looked up; anything else is ignored.
        final int index = indexLow == 2 ? lookup(count, values) : -1;

        if (index >= 0) {
            this.totalCount++;
            if ((index < this.table.length) && (512 > this.table[index])) this.lowCount++;
        }

    }

    public final void reset() {
        this.totalCount = 0;
        this.lowCount = 0;
    }
}
