package com.lorretec;

public final class SampleStrategy extends DownsamplePolicy {
    public final int mode;

    public SampleStrategy(int mode) {
        this.mode = mode;
    }

    @Override
    public SampleRounding getSampleType(int sourceWidth, int sourceHeight, int targetWidth, int targetHeight) {
        SampleRounding type;

        switch (this.mode) {
            case 2:
                // When no downscale is needed, the factor is 1 and quality rounding is used.
                // Otherwise this defers to FIT_POLICY.
                if (getScaleFactor(sourceWidth, sourceHeight, targetWidth, targetHeight) == 1.0f) {
                    type = SampleRounding.QUALITY;
                    break;
                } else {
                    type = DownsamplePolicy.FIT_POLICY.getSampleType(sourceWidth, sourceHeight, targetWidth, targetHeight);
                    break;
                }
            case 3:
                type = SampleRounding.QUALITY;
                break;
            case 4:
                type = DownsamplePolicy.EXACT_SCALING ? SampleRounding.QUALITY : SampleRounding.MEMORY;
                break;
            default:
                type = SampleRounding.QUALITY;
                break;
        }

        return type;
    }

    @Override
    public float getScaleFactor(int sourceWidth, int sourceHeight, int targetWidth, int targetHeight) {
        switch (this.mode) {
            case 2:
                // Capped at 1 so the image is never upscaled.
                return Math.min(1.0f, DownsamplePolicy.FIT_POLICY.getScaleFactor(sourceWidth, sourceHeight, targetWidth, targetHeight));
            case 3:
                // The larger ratio makes the image cover both target sides. For example, 1000x500
                // into 200x200 gives max(0.2, 0.4) = 0.4.
                return Math.max(((float) targetWidth) / ((float) sourceWidth), ((float) targetHeight) / ((float) sourceHeight));
            case 4:
                int max;
                if (DownsamplePolicy.EXACT_SCALING) {
                    return Math.min(((float) targetWidth) / ((float) sourceWidth), ((float) targetHeight) / ((float) sourceHeight));
                }
                // otherwise scale down by a power of two
                max = Math.max(sourceHeight / targetHeight, sourceWidth / targetWidth);
                // Integer division, then rounding down to a power of two. For example, 1000x800
                // into 300x300 gives max(2, 3) = 3, highestOneBit 2, so 0.5. A zero quotient, with
                // the source smaller on both sides, keeps 1.
                if (max != 0) {
                    return 1.0f / ((float) Integer.highestOneBit(max));
                }
                return 1.0f;
            default:
                return 1.0f;
        }
    }
}
