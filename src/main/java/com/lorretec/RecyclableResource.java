/*
 * Glide Resource whose getResourceClass defaults to getValueType, so implementers supply only
 * that.
 */
package com.lorretec;

public interface RecyclableResource extends com.bumptech.glide.load.engine.Resource {
    default Class getResourceClass() { return getValueType(); }

    Object get();

    Class getValueType();

    int getSize();

    void recycle();
}
