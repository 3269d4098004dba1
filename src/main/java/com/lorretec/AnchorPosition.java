/*
 * Enumerates two placement modes against an anchor view.
 */
package com.lorretec;

public enum AnchorPosition {
    RELATIVE_TO_ANCHOR,
    ALIGN_TO_ANCHOR_SIDE
}
