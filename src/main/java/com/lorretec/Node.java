/*
 * getText returns value as stored, which is null until something assigns it.
 */
package com.lorretec;

/**
 * A leaf of the tree holding one string value (text or data); it has no children.
 */
public abstract class Node extends MarkupNode {
    public String value;

    public String getText() {
        return value;
    }
}
