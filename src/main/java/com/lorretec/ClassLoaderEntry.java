/*
 * Immutable pair of a data class and the Glide model loader factory registered for it.
 */
package com.lorretec;

import com.bumptech.glide.load.model.ModelLoaderFactory;

public final class ClassLoaderEntry {
    public final ModelLoaderFactory factory;
    public final Class dataClass;

    public ClassLoaderEntry(Class dataClass, ModelLoaderFactory factory) {
        this.dataClass = dataClass;
        this.factory = factory;
    }
}
