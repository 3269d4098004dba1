package com.lorretec;

import android.widget.ImageView;

public final class ImageHolder extends ImageTarget {
    /**
     * Fixed at construction; it cannot change once the target exists.
     */
    public final int position;

    public ImageHolder(ImageView imageView, int position) {
        super(imageView);
        this.position = position;
    }
}
