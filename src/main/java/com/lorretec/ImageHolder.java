/*
 * Glide drawable target that shows images in an ImageView and keeps a fixed position number
 * alongside it.
 */
package com.lorretec;

import android.widget.ImageView;

import com.bumptech.glide.request.target.DrawableImageViewTarget;

public final class ImageHolder extends DrawableImageViewTarget {
    public final int position;

    public ImageHolder(ImageView imageView, int position) {
        super(imageView);
        this.position = position;
    }
}
