/*
 * Directions that EdgePlacement uses to place or align a popup.
 */
package com.lorretec;

/**
 * A side of the anchor that a popup is placed at or aligned to.
 */
public enum Edge {
    LEFT,
    TOP,
    RIGHT,
    BOTTOM
}
