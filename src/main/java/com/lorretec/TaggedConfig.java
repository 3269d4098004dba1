/*
 * Holds one tag string in a public field that callers set and read directly.
 */
package com.lorretec;

/** A shared configuration carrying the tag of its current user. */
public final class TaggedConfig {
    public String tag;
}
