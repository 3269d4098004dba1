/*
 * Holds a static hook for releasing a timestamp seeker; it does nothing.
 */
package androidx.media3.extractor;

import androidx.media3.extractor.BinarySearchSeeker;

public abstract class SeekerHelper {
    public static void releaseSeeker(BinarySearchSeeker.TimestampSeeker seeker) {
    }
}
