/*
 * Mutable holder for an integer height and width, both zero until set.
 */
package com.lorretec;

public final class Dimensions {
    public int height;
    public int width;
}
