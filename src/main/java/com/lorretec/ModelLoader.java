package com.lorretec;

import com.bumptech.glide.load.Options;

/**
 * handles says whether a model is accepted; load takes it with two ints and Options.
 */
public interface ModelLoader extends com.bumptech.glide.load.model.ModelLoader {
    LoadData buildLoadData(Object obj, int i, int i2, Options options);

    boolean handles(Object obj);
}
