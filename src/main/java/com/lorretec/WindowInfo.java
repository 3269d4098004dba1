/*
 * Two mutable fields with no logic; added starts false.
 */
package com.lorretec;

/**
 * One popup window in PopupWindowManager's registry: its popup and whether it is added.
 */
public final class WindowInfo {
    public PopupHolder popup;
    public boolean added;
}
