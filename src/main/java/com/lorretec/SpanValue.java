/*
 * Base type for span values that carry an id and report a subclass type code.
 */
package com.lorretec;

/**
 * A span value with an id; typeCode tells the subclass.
 */
public abstract class SpanValue {
    public int id;

    public abstract byte typeCode();
}
