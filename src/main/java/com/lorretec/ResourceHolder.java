package com.lorretec;

/** A holder of the app's Resources, used to wrap decoded bitmaps as drawables. */
public interface ResourceHolder {
}
