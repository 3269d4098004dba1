/*
 * Extends Glide's ModelLoader interface and redeclares its two methods with raw Object model
 * types.
 */
package com.lorretec;

import com.bumptech.glide.load.Options;

public interface ModelLoader extends com.bumptech.glide.load.model.ModelLoader {
    LoadData buildLoadData(Object model, int width, int height, Options options);

    boolean handles(Object model);
}
