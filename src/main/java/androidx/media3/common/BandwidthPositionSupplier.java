/*
 * Serves as both a player position supplier and a bandwidth-sample eviction rule, both driven by
 * the single number passed to the constructor.
 */
package androidx.media3.common;

import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.exoplayer.upstream.experimental.SlidingWeightedAverageBandwidthStatistic;

import java.util.Deque;

public final class BandwidthPositionSupplier implements SimpleBasePlayer.PositionSupplier,
        SlidingWeightedAverageBandwidthStatistic.SampleEvictionFunction {
    /**
     * Read two ways: get hands it to PositionSuppliers.passthroughPosition, while
     * shouldEvictSample compares it with a sample count. A value of 5 makes eviction start at five
     * samples.
     */
    public final long timeMs;
    public BandwidthPositionSupplier(final long timeMs) {
        this.timeMs = timeMs;
    }
    @Override
    public final long get() {
        return PositionSuppliers.passthroughPosition(timeMs);
    }
    @Override
    public final boolean shouldEvictSample(final Deque deque) {
       // As getMaxCountEvictionFunction: evict once the deque holds timeMs samples.
       return deque.size() >= timeMs;
    }
}
