package com.lorretec;

/** A holder of one reflected field, made accessible once when built. */
public interface FieldAccessor {
}
