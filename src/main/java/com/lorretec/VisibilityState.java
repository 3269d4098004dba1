/*
 * Declared in the order a child appears and then leaves; ordinals follow that order.
 */
package com.lorretec;

/** Where a list child is on screen (VisibilityTracker). */
public enum VisibilityState {
    APPEARING, APPEARED, DISAPPEARING, DISAPPEARED
}
