package com.lorretec;

public interface RecyclableResource {
    Object get();

    Class getValueType();

    int getSize();

    void recycle();
}
