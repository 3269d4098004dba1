package com.lorretec;

/**
 * Static helpers that the shrinker merged into one class; each member is one that a caller uses.
 */
public class ActivityHelper implements Converter {
    /** Which converter this is (3: the string converter of ResponseParser); 0 for the plain helper. */
    public final int mode;

    public ActivityHelper() {
        this(0);
    }

    public ActivityHelper(int mode) {
        this.mode = mode;
    }

    /** Loads the picture into the view with rounded corners (radius in px), the placeholder while it loads or when it fails. */
    public static void loadRoundedImage(String url, android.widget.ImageView view, float radius) {
        com.bumptech.glide.Glide.with(view).load(url)
                .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new com.bumptech.glide.load.resource.bitmap.RoundedCorners((int) radius))
                .placeholder(com.github.tvbox.osc.R.drawable.img_loading_placeholder)
                .error(com.github.tvbox.osc.R.drawable.img_loading_placeholder)
                .into(view);
    }
}
