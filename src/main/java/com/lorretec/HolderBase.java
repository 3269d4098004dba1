package com.lorretec;

/**
 * Base of the holder classes (EmptyHolder).
 */
public abstract class HolderBase {
}
