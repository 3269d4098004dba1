package com.lorretec;

/** Marks an object kept in a pool for reuse. */
public interface Poolable {
}
