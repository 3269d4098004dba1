/*
 * Adapts a Glide Resource to RecyclableResource, and whether resources is null decides how. get
 * and getValueType both branch on that field, so the type reported always matches the object
 * returned. Size and recycling always go to the inner resource, so the drawables handed out add
 * nothing to the size and are not recycled themselves.
 */
package com.lorretec;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import com.bumptech.glide.load.engine.Resource;

/**
 * A Glide resource seen as a RecyclableResource. With Resources it is the lazy BitmapDrawable over
 * a Bitmap resource (each get() wraps the bitmap in a new drawable, recycling recycles the bitmap
 * resource); without, it passes the resource's value, size and recycling through.
 */
public final class ResourceWrapper implements RecyclableResource {
    public final Resources resources;
    public final Resource inner;

    public ResourceWrapper(Resources resources, Resource inner) {
        this.resources = resources;
        this.inner = inner;
    }

    public ResourceWrapper(Resource inner) {
        this(null, inner);
    }

    @Override
    public Object get() {
        // With resources set, inner must hold a Bitmap, or the cast throws ClassCastException.
        return resources == null ? inner.get() : new BitmapDrawable(resources, (Bitmap) inner.get());
    }

    @Override
    public Class getValueType() {
        return resources == null ? inner.getResourceClass() : BitmapDrawable.class;
    }

    @Override
    public int getSize() {
        return inner.getSize();
    }

    @Override
    public void recycle() {
        inner.recycle();
    }
}
