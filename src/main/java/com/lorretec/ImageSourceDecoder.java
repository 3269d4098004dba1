/*
 * Decodes an ImageDecoder source into a drawable sized by Glide's header listener. Only an
 * animated result is accepted, and it is wrapped as an ImageResource of kind 2.
 */
package com.lorretec;

import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.resource.DefaultOnHeaderDecodedListener;
import java.io.IOException;

/**
 * Decodes an animated image (API 28 ImageDecoder) at the requested size into an ImageResource of
 * kind 2; a source that is not animated is a failure.
 */
public final class ImageSourceDecoder {
    public RecyclableResource decode(ImageDecoder.Source source, int width, int height, Options options) throws IOException {
        // The listener gets width, height and options so the decoder can set the target size when
        // it reads the image header.
        Drawable decoded = ImageDecoder.decodeDrawable(source, new DefaultOnHeaderDecodedListener(width, height, options));
        if (!(decoded instanceof AnimatedImageDrawable)) {
            throw new IOException("Received unexpected drawable type for animated image, failing: " + decoded);
        }
        return new ImageResource(decoded, 2);
    }
}
