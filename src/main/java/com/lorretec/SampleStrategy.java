/*
 * Glide downsampling policy chosen by mode, supplying the scale factor and rounding rule for each
 * decode. Mode 2 fits inside the target but never enlarges, mode 3 fills the target, mode 4 fits
 * inside it, and any other mode keeps the source size with QUALITY rounding.
 */
package com.lorretec;

import android.os.Build;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy.SampleSizeRounding;

public final class SampleStrategy extends DownsampleStrategy {
    public final int mode;

    public SampleStrategy(int mode) {
        this.mode = mode;
    }

    @Override
    public SampleSizeRounding getSampleSizeRounding(int sourceWidth, int sourceHeight, int targetWidth, int targetHeight) {
        SampleSizeRounding type;

        switch (this.mode) {
            case 2:
                // A factor of exactly 1 means no downscaling, so QUALITY rounding is used;
                // otherwise FIT_CENTER's own rounding decides.
                if (getScaleFactor(sourceWidth, sourceHeight, targetWidth, targetHeight) == 1.0f) {
                    type = SampleSizeRounding.QUALITY;
                    break;
                } else {
                    type = DownsampleStrategy.FIT_CENTER.getSampleSizeRounding(sourceWidth, sourceHeight, targetWidth, targetHeight);
                    break;
                }
            case 3:
                type = SampleSizeRounding.QUALITY;
                break;
            case 4:
                // Below API 19 rounding favours memory, paired with the power-of-two factor in
                // getScaleFactor.
                type = (Build.VERSION.SDK_INT >= 19) ? SampleSizeRounding.QUALITY : SampleSizeRounding.MEMORY;
                break;
            default:
                type = SampleSizeRounding.QUALITY;
                break;
        }

        return type;
    }

    @Override
    public float getScaleFactor(int sourceWidth, int sourceHeight, int targetWidth, int targetHeight) {
        switch (this.mode) {
            case 2:
                return Math.min(1.0f, DownsampleStrategy.FIT_CENTER.getScaleFactor(sourceWidth, sourceHeight, targetWidth, targetHeight));
            case 3:
                // The larger ratio makes both dimensions cover the target; for example, source
                // 1000x500 and target 200x200 give max(0.2, 0.4) = 0.4.
                return Math.max(((float) targetWidth) / ((float) sourceWidth), ((float) targetHeight) / ((float) sourceHeight));
            case 4:
                int max;
                if ((Build.VERSION.SDK_INT >= 19)) {
                    return Math.min(((float) targetWidth) / ((float) sourceWidth), ((float) targetHeight) / ((float) sourceHeight));
                }
                // otherwise scale down by a power of two
                max = Math.max(sourceHeight / targetHeight, sourceWidth / targetWidth);
                // When the source is smaller than the target on both sides, both quotients are 0
                // and the factor stays 1.
                if (max != 0) {
                    return 1.0f / ((float) Integer.highestOneBit(max));
                }
                return 1.0f;
            default:
                return 1.0f;
        }
    }
}
