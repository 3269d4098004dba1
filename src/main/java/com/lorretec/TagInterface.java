package com.lorretec;

/**
 * Marker interface with no members. Implementing it adds no behavior.
 */
public interface TagInterface {
}
