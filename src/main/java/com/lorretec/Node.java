package com.lorretec;

/**
 * A leaf of the tree holding one string value (text or data); it has no children.
 */
public abstract class Node extends Node2 {
    public String value;

    public String getText() {
        return value;
    }
}
