package com.lorretec;

import android.content.ContentResolver;

public final class ResolverFactory implements DecoderFactoryBase, Marker3 {

    public final int variant;
    public final ContentResolver resolver;

    public ResolverFactory(ContentResolver contentResolver, int i) {
        this.variant = i;
        this.resolver = contentResolver;
    }

    @Override
    public final ModelLoader create(DecodeOptions options) {
        // Every variant, including values other than 0 and 1, gets a SessionHandler built on this
        // factory; options is never read.
        switch (this.variant) {
            case 0: {
                return new SessionHandler(this);
            }
            case 1: {
                return new SessionHandler(this);
            }
            default: {
                return new SessionHandler(this);
            }
        }
    }

    @Override
    public final void release() {
    }
}
