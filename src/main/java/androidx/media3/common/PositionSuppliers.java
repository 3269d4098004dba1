/*
 * Static helpers produce SimpleBasePlayer.PositionSupplier instances, either a
 * BandwidthPositionSupplier built from a value or a lambda extrapolating from the realtime clock,
 * while passthroughPosition returns its long unchanged.
 */
package androidx.media3.common;

import android.os.SystemClock;

import androidx.media3.common.SimpleBasePlayer;

public abstract class PositionSuppliers {
  static {
    SimpleBasePlayer.PositionSupplier supplier = SimpleBasePlayer.PositionSupplier.ZERO;
  }

  public static SimpleBasePlayer.PositionSupplier fixedPosition(long value) {
    return new BandwidthPositionSupplier(value);
  }

  /**
   * The clock is read once here; each call adds elapsed ms times speed, e.g. 1000 + 500 ms × 2 =
   * 2000.
   */
  public static SimpleBasePlayer.PositionSupplier extrapolatedPosition(long referencePosition, float speed) {
    long timeSinceReferenceMs = SystemClock.elapsedRealtime();
    // The long cast truncates the scaled elapsed time toward zero, so 333 ms at speed 1.5 adds
    // 499, not 499.5.
    return () ->
        referencePosition
                + (long) ((SystemClock.elapsedRealtime() - timeSinceReferenceMs) * speed);
  }

  public static long passthroughPosition(long position) {
    return position;
  }
}
