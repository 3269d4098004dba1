package com.lorretec;

import com.bumptech.glide.load.model.DataUrlLoader;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader;

/**
 * Kind 1 gets a model cache of 500 URLs, and any other kind a DriveTaskHandler built from this factory
 * with 5 (its data URL decoder). teardown() does nothing.
 */
public final class DecoderFactory implements ModelLoaderFactory {
    public final int kind;
    public final Object sharedState;

    @Override
    public final void teardown() {
    }

    public DecoderFactory(int kind) {
        this.kind = kind;
        if (kind != 1) {
            this.sharedState = new DriveTaskHandler(this, 5);
            return;
        }
        this.sharedState = new ModelCache(500);
    }


    @Override
    public final ModelLoader build(MultiModelLoaderFactory multiFactory) {
        // The options argument is ignored. Kind 0 gets a data URL loader, and every other kind gets a
        // GlideUrl loader, all sharing one handler.
        switch (this.kind) { 

            case 0: {
                return new DataUrlLoader((DriveTaskHandler) this.sharedState);
            }
            default: {
                return new HttpGlideUrlLoader((ModelCache) this.sharedState);
            }
        }
    }
}
